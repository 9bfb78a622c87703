/*
 * Lazily inflates a ViewBinding class into the owning View the first time the delegated property
 * is read, finding the generated static inflate method by reflection. It tries the
 * attach-to-parent form first, falls back to the two-argument form, and caches the result.
 */
package no.syrorix.android.architectureutils.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class CustomViewBindingDelegate<T : ViewBinding>(private val bindingClass: Class<T>) : ReadOnlyProperty<View, T> {

    /**
     * Null until the first getValue, then returned on every later read without inflating again.
     */
    private var viewBinding: T? = null

    override fun getValue(thisRef: View, property: KProperty<*>): T {
        viewBinding?.let { return it }
        val binding = try {
            val inflate = bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            // The static method needs no receiver, hence null; passing true adds the inflated
            // views to thisRef as children.
            inflate(null, LayoutInflater.from(thisRef.context), thisRef, true) as T
        } catch (e: NoSuchMethodException) {
            // Merge-layout bindings only offer inflate(LayoutInflater, ViewGroup)
            val inflate = bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java
            )
            inflate(null, LayoutInflater.from(thisRef.context), thisRef) as T
        }
        viewBinding = binding
        return binding
    }

}
