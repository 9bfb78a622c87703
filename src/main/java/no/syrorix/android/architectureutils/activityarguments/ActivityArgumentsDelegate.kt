package no.syrorix.android.architectureutils.activityarguments

import android.app.Activity

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Reads the arguments an activity was started with (put by putArguments). They are read from the
 * intent once and kept, so changes made to them last as long as the activity.
 */
class ActivityArgumentsDelegate<T : BundleData>(private val argumentsClass: KClass<T>) : ReadOnlyProperty<Activity, T> {

    private var arguments: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        arguments?.let { return it }
        val value = thisRef.intent?.extras?.getSerializable(ACTIVITY_ARGUMENTS_KEY)
        if (!argumentsClass.java.isInstance(value)) {
            throw IllegalStateException("${thisRef.javaClass.simpleName} was started without ${argumentsClass.java.simpleName}")
        }
        return argumentsClass.java.cast(value)!!.also { arguments = it }
    }
}
