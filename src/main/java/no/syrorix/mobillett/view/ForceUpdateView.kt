package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import no.syrorix.android.architectureutils.intent.IntentUtility
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.SideMenuActivity
import no.syrorix.mobillett.databinding.ForceUpdateViewBinding
import no.syrorix.mobillett.utility.MobillettApplication
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

/**
 * Tells that this version of the app must be updated (the root's forceUpdate): its text, a button
 * to the update's address, and a way on to the tickets, which still show.
 */
class ForceUpdateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(ForceUpdateViewBinding::class.java)

    init {
        val forceUpdate = (context.applicationContext as MobillettApplication).root?.forceUpdate
        viewBinding.updateNotice.text = forceUpdate?.text
        viewBinding.updateButton.isEnabled = forceUpdate?.link != null
        viewBinding.updateButton.setOnClickListener {
            forceUpdate?.link?.let { context.startActivity(IntentUtility.getLinkIntent(it)) }
        }
        viewBinding.toTicketListButton.setOnClickListener {
            (context as? SideMenuActivity)?.navigateTo(R.id.side_menu_item_tickets)
        }
    }
}
