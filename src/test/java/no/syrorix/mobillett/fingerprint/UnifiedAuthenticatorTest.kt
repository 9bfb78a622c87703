/*
 * Drives UnifiedAuthenticator.authenticate under Robolectric for three security types and counts
 * how often the purchase callback runs. For a purchase code, the test fills in the code field of
 * the dialog the call shows and presses its positive button. With no security, the callback must
 * have run by the time authenticate returns. For biometrics on the Robolectric device, the
 * callback must not run at all.
 */
package no.syrorix.mobillett.fingerprint

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import no.syrorix.mobillett.R
import no.syrorix.mobillett.model.Security
import no.syrorix.mobillett.prefs.SecurityPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A purchase goes ahead only past the security the user has chosen. */
@RunWith(RobolectricTestRunner::class)
class UnifiedAuthenticatorTest {

    /**
     * The activity is created, not just built, so it can host dialogs. The app theme lets the
     * AppCompat dialog and its layout inflate.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        .apply { setTheme(R.style.AppTheme) }

    /**
     * Acts on the most recently shown dialog, so it must follow the authenticate call that opened
     * it. Idling the main looper runs whatever the button click posted before the count is
     * checked.
     */
    private fun enterCode(code: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etPurchaseCodeDialogCode)!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun purchaseCodeMustMatchTheStoredCode() {
        // The stored code is 4321. Entering 1234 must leave the count at 0, and entering 4321 in a
        // second, fresh dialog raises it to 1.
        SecurityPreferences(activity).purchaseCode = "4321"
        var purchases = 0

        UnifiedAuthenticator.authenticate(activity, Security.Type.PURCHASE_CODE) { purchases++ }
        enterCode("1234")
        assertEquals(0, purchases)

        UnifiedAuthenticator.authenticate(activity, Security.Type.PURCHASE_CODE) { purchases++ }
        enterCode("4321")
        assertEquals(1, purchases)
    }

    @Test
    fun withoutSecurityThePurchaseGoesAheadAtOnce() {
        var purchases = 0
        // No dialog and no looper idle here, so the callback has to run synchronously inside
        // authenticate.
        UnifiedAuthenticator.authenticate(activity, Security.Type.NONE) { purchases++ }
        assertEquals(1, purchases)
    }

    @Test
    fun biometricWithoutASensorDoesNotLetThePurchaseThrough() {
        var purchases = 0
        UnifiedAuthenticator.authenticate(activity, Security.Type.BIOMETRIC) { purchases++ }
        assertEquals(0, purchases)
    }
}
