/*
 * Base fragment that fills the shared application object and an API instance in onCreate, so
 * subclasses can use app and api from onCreate onward.
 */
package no.syrorix.mobillett.fragments

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.utility.MobillettApplication

abstract class MobillettFragment : Fragment {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Both fields are lateinit, so reading either one before onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var api: API
    protected lateinit var app: MobillettApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().applicationContext as MobillettApplication
        api = API(requireContext())
    }
}
