/*
 * Lets a logged-in user pick a refill amount, either from the account's predefined list or through
 * a custom-amount dialog, and then hands it to RefillSelectPaymentMethodActivity. onCreate
 * resolves the user and account, closing the screen if either is unavailable, and fills the list
 * and the current-funds header. A predefined amount is checked against the account's balanceMax
 * before continuing. Whatever result the payment-method screen returns is passed back to this
 * activity's caller, and this screen then finishes.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.android.architectureutils.util.Keyboard
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.SingleLineItemAdapter
import no.syrorix.mobillett.databinding.RefillSelectAmountActivityBinding
import no.syrorix.mobillett.dialog.AmountDialog
import no.syrorix.mobillett.dialog.InvalidRefillAmountDialog
import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.view.SilverDividerItemDecoration

class RefillSelectAmountActivity : MobillettActivity() {

    private val viewBinding by ActivityViewBindingDelegate(RefillSelectAmountActivityBinding::class.java)
    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity starts; it forwards the result code and data unchanged.
     */
    private val selectPaymentMethodLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setResult(it.resultCode, it.data)
            finish()
        }

    private lateinit var amountAdapter: SingleLineItemAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        amountAdapter = SingleLineItemAdapter(this)

        // finish() followed by return stops onCreate before any view is bound.
        val user = try {
            app.user
        } catch (e: NotLoggedInException) {
            finish()
            return
        }

        val account = try {
            user.getAccount()
        } catch (e: LinkNotResolvedException) {
            finish()
            return
        }

        // Each amount becomes integer text, which refillPredefinedAmount later parses back with
        // toInt.
        val amounts = account.refillAmounts.map { it.toInt().toString() }
        amountAdapter.addAll(amounts)

        amountAdapter.setOnItemClickListener { _, _, item ->
            refillPredefinedAmount(item)
        }

        // finish() here does not return, so the rest of onCreate still binds the list while the
        // activity closes.
        try {
            viewBinding.titleWrapper.contentDescription = getString(
                R.string.user_refill_funds_is_accessibility,
                FormatTools.monetaryAccessibility(this, user.funds)
            )
            viewBinding.fundsView.text = user.fundsFormatted
        } catch (e: NoSuchLinkException) {
            e.printStackTrace()
            finish()
        } catch (e: LinkNotResolvedException) {
            e.printStackTrace()
            finish()
        }

        viewBinding.run {
            customAmount.bind(getString(R.string.custom_amount))
            amountList.adapter = amountAdapter
            amountList.layoutManager = LinearLayoutManager(this@RefillSelectAmountActivity, RecyclerView.VERTICAL, false)
            amountList.addItemDecoration(SilverDividerItemDecoration(this@RefillSelectAmountActivity, RecyclerView.VERTICAL))
            amountList.isNestedScrollingEnabled = false
            customAmount.setOnClickListener { onRefillCustomAmountClick() }
        }
    }

    private fun onRefillCustomAmountClick() {
        val dialog = AmountDialog.create(
            this,
            { startRefillSelectPaymentMethodActivity(it) },
            {
                Toast.makeText(
                    this@RefillSelectAmountActivity,
                    R.string.toast_refill_invalid_amount,
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        // Shows the dialog only if create did not already show it, and then opens the keyboard for
        // the amount input.
        if (!dialog.isShowing) {
            dialog.show()
        }
        Keyboard.show(dialog)
    }

    private fun refillPredefinedAmount(amountText: String) {
        try {
            // For example, "250" becomes 250.0.
            val amount = amountText.toInt().toDouble()
            val balanceMax = app.user.getAccount().balanceMax
            val fundsOnAccount = app.user.funds

            // With funds 400, amount 200 and balanceMax 500, the total is 600, which exceeds 500,
            // so the dialog is shown; a total exactly equal to balanceMax is allowed.
            if (fundsOnAccount + amount > balanceMax) {
                InvalidRefillAmountDialog.create(this, balanceMax, null, null).show()
            } else {
                startRefillSelectPaymentMethodActivity(amount)
            }
        } catch (e: NumberFormatException) {
            // On each caught failure the exception message appears in a toast and the user stays
            // on this screen.
            e.printStackTrace()
            Toast.makeText(this@RefillSelectAmountActivity, e.message, Toast.LENGTH_SHORT).show()
        } catch (e: NotLoggedInException) {
            e.printStackTrace()
            Toast.makeText(this@RefillSelectAmountActivity, e.message, Toast.LENGTH_SHORT).show()
        } catch (e: NoSuchLinkException) {
            e.printStackTrace()
            Toast.makeText(this@RefillSelectAmountActivity, e.message, Toast.LENGTH_SHORT).show()
        } catch (e: LinkNotResolvedException) {
            e.printStackTrace()
            Toast.makeText(this@RefillSelectAmountActivity, e.message, Toast.LENGTH_SHORT).show()
        }

    }

    private fun startRefillSelectPaymentMethodActivity(amount: Double) {
        intent(RefillSelectPaymentMethodActivity::class, this)
            .putArguments(RefillSelectPaymentMethodActivity.Arguments(amount))
            .get()
            .also {
                // Launching through selectPaymentMethodLauncher routes the payment screen's result
                // back to its callback, which forwards it and finishes.
                selectPaymentMethodLauncher.launch(it)
            }
    }
}
