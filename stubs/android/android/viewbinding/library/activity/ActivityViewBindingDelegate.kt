// Stand-in for the android.viewbinding.library view-binding delegates, a third-party library that
// cannot be had here. It offers the call forms the app uses and does their work by reflection on
// the binding class's generated inflate method.
package android.viewbinding.library.activity

import android.app.Activity
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Inflates the binding on first read and makes its root the activity's content view.
 */
class ActivityViewBindingDelegate<T : ViewBinding>(private val bindingClass: Class<T>) : ReadOnlyProperty<Activity, T> {

    constructor(bindingClass: KClass<T>) : this(bindingClass.java)

    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        binding?.let { return it }
        val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        val inflated = bindingClass.cast(inflate.invoke(null, thisRef.layoutInflater))!!
        thisRef.setContentView(inflated.root)
        binding = inflated
        return inflated
    }
}

inline fun <reified T : ViewBinding> Activity.viewBinding() = ActivityViewBindingDelegate(T::class.java)
