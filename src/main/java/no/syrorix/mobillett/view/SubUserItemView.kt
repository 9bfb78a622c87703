/*
 * Renders one sub-user row with the matching contact's name and picture and a formatted status.
 * Its menu button opens a popup with delete and resend actions. bind stores the sub-user, so the
 * click handler registered once in init acts on the most recently bound item. Menu choices are
 * passed to the SubUserClickListener instead of being handled here.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout

import androidx.appcompat.widget.PopupMenu

import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.SubUserAdapter
import no.syrorix.mobillett.databinding.SubuserItemBinding
import no.syrorix.mobillett.model.Contact
import no.syrorix.mobillett.model.SubUser
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class SubUserItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewWrapper.Binder<SubUser> {

    private val viewBinding: SubuserItemBinding by CustomViewBindingDelegate(SubuserItemBinding::class.java)

    private var subUser: SubUser? = null
    var listener: SubUserAdapter.SubUserClickListener? = null

    init {
        viewBinding.popupMenuButton.setOnClickListener {
            onPopupMenuButtonClick()
        }
    }

    override fun bind(subUser: SubUser) {
        this.subUser = subUser
        val contact = Contact.findContact(context, subUser)
        viewBinding.subuserName.text = contact.name
        viewBinding.profileImage.setImageBitmap(contact.profileImage)
        viewBinding.subuserStatus.text = subUser.getFormattedStatus(context)
    }

    private fun onPopupMenuButtonClick() {
        // Nothing happens if the button is pressed before bind or before a listener is assigned.
        val subUser = subUser ?: return
        // The menu lambda captures these local copies, so an open popup keeps acting on the
        // sub-user it was opened for even if the row is rebound.
        val listener = listener ?: return

        val menu = PopupMenu(context, viewBinding.popupAnchor, Gravity.TOP or Gravity.END)

        menu.menuInflater.inflate(R.menu.subuser_popup_menu, menu.menu)

        val resendItem = menu.menu.findItem(R.id.popup_action_resend)
        // Resend is offered only for statuses other than ACCEPTED.
        resendItem.isVisible = subUser.status != SubUser.Status.ACCEPTED

        // Returning true marks the click as handled; any other item returns false.
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.popup_action_delete -> {
                    listener.onDeleteClick(subUser)
                    true
                }

                R.id.popup_action_resend -> {
                    listener.onResendClick(subUser)
                    true
                }

                else -> false
            }
        }
        menu.show()
    }
}
