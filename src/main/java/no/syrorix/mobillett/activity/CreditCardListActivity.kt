/*
 * Shows the logged-in user's saved credit cards and lets the user add, edit or delete one. Adding
 * goes through a result launcher that opens the card web flow. A returned card id is looked up on
 * the user and opened in the edit dialog, whose save, delete and dismiss callbacks come back here.
 * Saves and deletes run over HTTP in a background loader behind a progress overlay, then bind()
 * rebuilds the list from the user's cards. Launch arguments can start the add flow at once or
 * finish with RESULT_OK after the dialog closes, and saved-state flags stop either from firing
 * twice.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import no.syrorix.android.architectureutils.activityarguments.ActivityArgumentsDelegate
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.architectureutils.activityarguments.getSavedStateWithExplicitKClass
import no.syrorix.android.architectureutils.activityarguments.putSavedState
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.util.Keyboard
import no.syrorix.android.restserviceutils.httpDelete
import no.syrorix.android.restserviceutils.httpPut
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.adapter.CreditCardPaymentAdapter
import no.syrorix.mobillett.databinding.ActivityCreditcardsListBinding
import no.syrorix.mobillett.dialog.EditCreateCreditCardDialog
import no.syrorix.mobillett.interfaces.CreditCardDialogListener
import no.syrorix.mobillett.model.PaymentMethodCreditCard
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.resultcontract.CreditCardWebActivityResultContract
import no.syrorix.mobillett.view.CreditCardPaymentItemView

class CreditCardListActivity : MobillettActivity(), CreditCardDialogListener,
        RecyclerViewAdapterBase.OnItemClickListener<PaymentMethodCreditCard, CreditCardPaymentItemView> {
    private val viewBinding by ActivityViewBindingDelegate(ActivityCreditcardsListBinding::class)
    private val arguments by ActivityArgumentsDelegate(Arguments::class)

    private lateinit var adapter: CreditCardPaymentAdapter
    private lateinit var savedState: SavedState
    /**
     * The launcher is registered as a field so it exists before the activity is started, as
     * registerForActivityResult requires; its result goes to onCreditCardAdded.
     */
    private val addCreditCardLauncher = registerForActivityResult(CreditCardWebActivityResultContract(), ::onCreditCardAdded)

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Restoring the flags lets a recreated activity, for example after rotation, remember that
        // the add flow or the purchase finish has already fired.
        savedState = bundle?.getSavedStateWithExplicitKClass(SavedState::class, "saved_instance_state") ?: SavedState()

        adapter = CreditCardPaymentAdapter(this).apply {
            setOnItemClickListener(this@CreditCardListActivity)
        }

        viewBinding.cardList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.cardList.isNestedScrollingEnabled = false
        viewBinding.cardList.adapter = adapter
        viewBinding.addCardButton.setOnClickListener { addCreditCardLauncher.launch(0) }
    }

    override fun onResume() {
        super.onResume()

        // onResume runs again when the user comes back from the web flow, so only the triggered
        // flag stops the add flow from relaunching in a loop.
        if (arguments.doAddCard) {
            if (!savedState.doAddCardTriggered) {
                savedState.doAddCardTriggered = true
                addCreditCardLauncher.launch(0)
            }
        }

        // Rebinding on every resume picks up cards that changed while another screen was in front.
        bind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSavedState(savedState)
    }

    private fun bind(): ActivityCreditcardsListBinding {
        val viewBinding = viewBinding

        // The list is cleared and refilled from app.user.creditCards each time; when not logged in
        // it stays empty, and any exception while reading the cards closes the screen.
        adapter.clear()
        try {
            if (app.isLoggedIn) adapter.addAll(app.user.creditCards)
        } catch (e: Exception) {
            finish()
        }

        return viewBinding
    }

    override fun onDialogDismissed() {
        // Only the first dismissal with doPurchaseAfter set returns RESULT_OK and closes; later
        // dismissals just rebind the list.
        if (arguments.doPurchaseAfter) {
            if (!savedState.doPurchaseAfterTriggered) {
                savedState.doPurchaseAfterTriggered = true
                setResult(RESULT_OK)
                finish()
            }
        }
        bind()
    }

    private fun onCreditCardAdded(creditCardId: String?) {
        // A null id means the web flow produced no card; a screen opened only to add a card then
        // ends with RESULT_CANCELED, otherwise the list stays open.
        if (creditCardId != null) {
            try {
                val creditCard = app.user.getCreditCardById(creditCardId, app)

                // A freshly added card is opened with true here, while onItemClick opens an
                // existing card with false.
                val dialog = EditCreateCreditCardDialog.create(
                    this,
                    creditCard,
                    true,
                    this
                )
                Keyboard.show(dialog)
            } catch (e: Exception) {
                // If the card lookup or the dialog fails, the caller gets RESULT_CANCELED and the
                // user sees the exception message before the screen closes.
                setResult(RESULT_CANCELED)
                Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
                finish()
            }
        } else if (arguments.doAddCard) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onCreditCardSave(creditCard: PaymentMethodCreditCard) {
        val loader = BackgroundLoader(object : SimpleBackgroundTask<PaymentMethodCreditCard>() {
            override fun onLoadExecute(): PaymentMethodCreditCard {
                // The card is PUT to its own self link; the returned card is not used here, since
                // onLoadEnd rebuilds the list from app.user.
                return creditCard.selfLink.httpPut(api, creditCard)
            }

            override fun onLoadStart() {
                viewBinding.progressOverlay.show()
            }

            override fun onLoadEnd() {
                // Views are left untouched once the activity is finishing, because the screen is
                // already closing.
                if (!isFinishing) {
                    viewBinding.progressOverlay.hide()
                    bind()
                }
            }
        })

        loader.start()
    }

    override fun onCreditCardDelete(creditCard: PaymentMethodCreditCard) {
        // create loader to delete card and refresh display
        val loader = BackgroundLoader(object : SimpleBackgroundTask<User>() {
            // The delete and the re-download run in sequence on the background thread, so the list
            // bound in onLoadEnd no longer holds the deleted card.
            override fun onLoadExecute(): User {
                // delete card
                creditCard.selfLink.httpDelete(api)
                // get updated user
                return app.user.downloadCreditCards(api)
            }

            override fun onLoadStart() {
                viewBinding.progressOverlay.show()
            }

            override fun onLoadEnd() {
                if (!isFinishing) {
                    viewBinding.progressOverlay.hide()
                    bind()
                }
            }
        })

        loader.start()
    }

    override fun onItemClick(position: Int, view: CreditCardPaymentItemView, data: PaymentMethodCreditCard) {
        Keyboard.show(
            EditCreateCreditCardDialog.create(
                this,
                data,
                false,
                this
            )
        )
    }

    /**
     * These values come from the launching intent through the arguments delegate and say whether
     * to start adding a card and whether to return RESULT_OK after the dialog.
     */
    data class Arguments(var doAddCard: Boolean = false, val doPurchaseAfter: Boolean = false) : BundleData()

    data class SavedState(
        var doAddCardTriggered: Boolean = false,
        var doPurchaseAfterTriggered: Boolean = false
    ) : BundleData()
}
