/*
 * Displays the force-update layout through a view binding; it adds no behavior beyond the app and
 * api setup done by the base fragment.
 */
package no.syrorix.mobillett.fragments

import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.FragmentViewBindingDelegate

import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.ForceUpdateFragmentBinding

class ForceUpdateFragment: MobillettFragment(R.layout.force_update_fragment) {

    private val viewBinding: ForceUpdateFragmentBinding by FragmentViewBindingDelegate(ForceUpdateFragmentBinding::class.java, this)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        viewBinding.root
    }
}
