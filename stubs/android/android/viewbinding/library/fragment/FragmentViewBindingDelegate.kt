// Stand-in for the android.viewbinding.library view-binding delegates, a third-party library that
// cannot be had here. It offers the call forms the app uses and does their work by reflection on
// the binding class's generated bind method.
package android.viewbinding.library.fragment

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view, which the fragment inflated from its layout. A new view (after the
 * old one was destroyed) is bound anew; reading it while the fragment has no view throws.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(private val bindingClass: Class<T>, private val fragment: Fragment) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = fragment.requireView()
        binding?.let { if (it.root === view) return it }
        val bind = bindingClass.getMethod("bind", View::class.java)
        return bindingClass.cast(bind.invoke(null, view))!!.also { binding = it }
    }
}
