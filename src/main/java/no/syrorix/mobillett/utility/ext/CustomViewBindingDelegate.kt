/*
 * Implements a read-only property delegate for custom views that inflates a ViewBinding class by
 * reflection on first read and then caches it. The binding's static inflate is tried first with
 * three arguments (inflater, parent, attach true), then with two, and the owning view is the
 * parent in both cases.
 */
package no.syrorix.mobillett.utility.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class CustomViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>
) : ReadOnlyProperty<View, T> {
    /**
     * Null until the first getValue; after that, this delegate returns the same binding every
     * time.
     */
    private var viewBinding: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: View, property: KProperty<*>): T {
        // Return cached binding if we have it
        viewBinding?.let { return it }

        // Only a NoSuchMethodException from the three-argument lookup leads to the two-argument
        // inflate; any other failure propagates.
        val binding = try {
            // Try the three-arg version first
            bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            ).invoke(null, LayoutInflater.from(thisRef.context), thisRef, true) as T
        } catch (e: NoSuchMethodException) {
            // Try two-arg version
            bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
            ).invoke(null, LayoutInflater.from(thisRef.context), thisRef) as T
        }

        return binding.also { this.viewBinding = binding }
    }
}
