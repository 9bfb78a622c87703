/*
 * Creates an explicit Intent for one activity class and starts it from a fragment when one was
 * given, otherwise from the context. The top-level intent functions are the entry points: each one
 * builds an IntentBuilder from a context, a fragment (whose requireContext supplies the context)
 * or a KClass. Callers then chain putArguments and addFlags, which change the single Intent in
 * place and return the builder. The chain ends with start, startForResult or get. get returns that
 * same Intent object, so builder calls made after it still change it.
 */
package no.syrorix.android.architectureutils.activityarguments

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

/**
 * Builds an Intent for an activity and starts it from the context or fragment it was made with.
 * A fragment receives the results of startForResult itself.
 */
class IntentBuilder(private val context: Context, private val fragment: Fragment?, activityClass: Class<out Activity>) {

    /**
     * Built once when the builder is made, so every chained call and get work on this one Intent.
     */
    private val intent = Intent(context, activityClass)

    fun putArguments(arguments: BundleData): IntentBuilder = apply { intent.putArguments(arguments) }

    fun addFlags(flags: Int): IntentBuilder = apply { intent.addFlags(flags) }

    fun get(): Intent = intent

    fun start() {
        if (fragment != null) {
            fragment.startActivity(intent)
        } else {
            context.startActivity(intent)
        }
    }

    @Suppress("DEPRECATION")
    fun startForResult(requestCode: Int) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            // A context that is not itself an Activity is unwrapped first; with no Activity found,
            // nothing could receive the result, so the call throws.
            val activity = findActivity(context)
                ?: throw IllegalStateException("startForResult needs an Activity or a Fragment")
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Recurses through ContextWrapper base contexts, so a ContextThemeWrapper around an activity
     * resolves to that activity, while an application context ends at null.
     */
    private fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}

@JvmName("intentFromContext")
inline fun <reified A : Activity> intent(context: Context) = IntentBuilder(context, null, A::class.java)

@JvmName("intentFromFragment")
inline fun <reified A : Activity> intent(fragment: Fragment) = IntentBuilder(fragment.requireContext(), fragment, A::class.java)

/**
 * As an extension on Context, this compiles to the same JVM signature as intent(context: Context)
 * above, so it needs its own JVM name.
 */
@JvmName("intentFromReceiver")
inline fun <reified A : Activity> Context.intent() = IntentBuilder(this, null, A::class.java)

fun <A : Activity> intent(activityClass: KClass<A>, context: Context) = IntentBuilder(context, null, activityClass.java)

fun <A : Activity> intent(activityClass: KClass<A>, fragment: Fragment) = IntentBuilder(fragment.requireContext(), fragment, activityClass.java)

/**
 * As an extension on KClass, this compiles to the same JVM signature as intent(KClass, Context)
 * above, so it needs its own JVM name.
 */
@JvmName("intentOfClass")
fun <A : Activity> KClass<A>.intent(context: Context) = IntentBuilder(context, null, java)
