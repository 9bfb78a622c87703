// Stand-in for the android.viewbinding.library view-binding delegates, a third-party library that
// cannot be had here. It offers the call forms the app uses and does their work by reflection on
// the binding class's generated inflate method.
package android.viewbinding.library.dialogfragment

import android.view.LayoutInflater

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Inflates the binding, without a parent, on first read; the dialog fragment puts its root into
 * the dialog it creates. The context's inflater is used, since the fragment's own one would ask
 * for the dialog that is being created.
 */
class DialogFragmentViewBindingDelegate<T : ViewBinding>(private val bindingClass: Class<T>) : ReadOnlyProperty<DialogFragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: DialogFragment, property: KProperty<*>): T {
        binding?.let { return it }
        val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        return bindingClass.cast(inflate.invoke(null, LayoutInflater.from(thisRef.requireContext())))!!.also { binding = it }
    }
}
