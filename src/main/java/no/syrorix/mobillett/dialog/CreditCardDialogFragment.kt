/*
 * Shows the user's payment cards in an alert dialog and hands the chosen card to a callback set by
 * the caller. newInstance stores the cards in the arguments, onCreate reads them back and creates
 * the adapter, and onCreateDialog then builds the view, fills the adapter and wires the clicks.
 * Tapping a card that is not expired invokes onCreditCardClickListener and closes the dialog. The
 * add button instead starts CreditCardListActivity for a result. The dialog dismisses itself
 * whenever it pauses.
 */
package no.syrorix.mobillett.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.viewbinding.library.dialogfragment.DialogFragmentViewBindingDelegate
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.CreditCardListActivity
import no.syrorix.mobillett.adapter.CreditCardPaymentAdapter
import no.syrorix.mobillett.databinding.CreditcardDialogListBinding
import no.syrorix.mobillett.model.PaymentMethodCreditCard

class CreditCardDialogFragment : AppCompatDialogFragment() {

    private val viewBinding by DialogFragmentViewBindingDelegate(CreditcardDialogListBinding::class.java)

    private lateinit var adapter: CreditCardPaymentAdapter
    private lateinit var creditCards: List<PaymentMethodCreditCard>

    /**
     * This is not kept in the arguments, so it must be assigned by the caller. If it is null,
     * tapping a card that is not expired still closes the dialog without reporting anything.
     */
    var onCreditCardClickListener: ((creditCard: PaymentMethodCreditCard) -> Unit)? = null

    companion object {
        private const val EXTRA_CREDIT_CARDS = "no.syrorix.mobillett.extra.CREDIT_CARDS"

        fun newInstance(creditCards: List<PaymentMethodCreditCard>) = CreditCardDialogFragment().also {
            // The cards are copied into an ArrayList because putSerializable needs a Serializable,
            // and the cast in onCreate expects exactly this type.
            it.arguments = Bundle().apply { putSerializable(EXTRA_CREDIT_CARDS, ArrayList(creditCards)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing or has another type, the list falls back to empty, so the
        // dialog shows no cards instead of failing.
        creditCards = (arguments?.getSerializable(EXTRA_CREDIT_CARDS) as? ArrayList<PaymentMethodCreditCard>) ?: emptyList()
        adapter = CreditCardPaymentAdapter(requireContext())

        // This is to avoid recreating fragment on rotation.
        retainInstance = true

        ViewCompat.setAccessibilityPaneTitle(viewBinding.root, getString(R.string.select_credit_card))
    }

    override fun onPause() {
        super.onPause()
        // This is to avoid showing the dialog (again) on rotation, i.e.:
        // show this dialog. Change orientation before alert
        // is dismissed via either cancel or a click.
        // Then change back to the original orientation. The alert
        // will appear again.
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
            .setView(getCustomView())
            .create().apply {
                // The transparent window lets the inflated layout draw its own background.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

    private fun getCustomView(): NestedScrollView {
        // Scrolling is left to the NestedScrollView root, so the list does not scroll on its own
        // inside it.
        viewBinding.list.isNestedScrollingEnabled = false
        viewBinding.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        viewBinding.list.adapter = adapter
        // Clearing first stops cards from being added twice when the dialog is built again on the
        // same retained fragment.
        adapter.clear()
        adapter.addAll(creditCards)
        adapter.setOnItemClickListener { _, _, creditCard -> onCardClick(creditCard) }
        viewBinding.add.setOnClickListener { onAddButtonClick() }

        return viewBinding.root
    }

    private fun onCardClick(creditCard: PaymentMethodCreditCard) {
        // Taps on expired cards are ignored: the callback is not invoked and the dialog stays
        // open.
        if (!creditCard.isExpired) {
            onCreditCardClickListener?.invoke(creditCard)
            dismiss()
        }
    }

    private fun onAddButtonClick() {
        val requestCodeAddCreditCard = 3
        // When a target fragment is set, the result goes back to it. Otherwise the activity is
        // started from the context. In both cases the request code is 3.
        val creditCardIntentBuilder = targetFragment?.let {
            intent<CreditCardListActivity>(it)
        } ?: intent<CreditCardListActivity>(requireContext())
        creditCardIntentBuilder.putArguments(CreditCardListActivity.Arguments(doAddCard = true, doPurchaseAfter = true))
                .startForResult(requestCodeAddCreditCard)
    }
}
