/*
 * Shows the sub-users read from the logged-in user's sub-user link and reloads the whole list
 * after every change. Each server call goes through download, which shows the progress overlay,
 * runs the change in the background, then fetches the list again, so the list always shows what
 * the server returned after the change. Adding starts the add-sub-user screen and splits its phone
 * number into country code and number before posting. Resending posts the stored number again.
 * Deleting asks for confirmation, then deletes the sub-user's self link.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import no.syrorix.android.restserviceutils.httpDelete
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.SubUserAdapter
import no.syrorix.mobillett.databinding.SubusersActivityBinding
import no.syrorix.mobillett.model.SubUser
import no.syrorix.mobillett.model.SubUserRequest
import no.syrorix.mobillett.model.SubUserToAdd
import no.syrorix.mobillett.model.getCountryCodesLink
import no.syrorix.mobillett.resultcontract.AddSubUserActivityResultContract

/**
 * The users whose tickets this user pays for: lists them, adds one by phone number (the server
 * sends the invitation by SMS), sends an invitation again and removes one.
 */
class SubUsersActivity : MobillettActivity(), SubUserAdapter.SubUserClickListener {

    private val viewBinding by ActivityViewBindingDelegate(SubusersActivityBinding::class.java)
    /**
     * Registered as a field, because activity result launchers must be registered before the
     * activity is started. A null result, for example a cancelled screen, adds nothing.
     */
    private val addSubUserLauncher = registerForActivityResult(AddSubUserActivityResultContract()) { it?.let(::addSubUser) }

    private lateinit var adapter: SubUserAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        adapter = SubUserAdapter(this).apply { subUserClickListener = this@SubUsersActivity }
        viewBinding.subusersList.layoutManager = LinearLayoutManager(this)
        viewBinding.subusersList.isNestedScrollingEnabled = false
        viewBinding.subusersList.adapter = adapter
        // The contract gets 0 as its input. The screen's result comes back through the callback of
        // addSubUserLauncher.
        viewBinding.addSubuser.setOnClickListener { addSubUserLauncher.launch(0) }

        // An empty change means the first call only fetches the list.
        download { }
    }

    /** Runs [change] in the background, then shows the list as the server has it afterwards. */
    private fun download(change: () -> Unit) {
        doInBackground<List<SubUser>>()
            .onStart { viewBinding.progressOverlay.show() }
            .onExecute {
                // The change runs on the background thread before the fetch. If it throws, the
                // fetch is skipped, the error toast shows, and the old list stays.
                change()
                app.user.subUserLink.httpGet(api).items
            }
            .onSuccess {
                // Clearing before adding replaces the list rather than appending to it.
                adapter.clear()
                adapter.addAll(it)
            }
            .onError {
                // The exception's message can be null, so the exception's own text is used
                // instead.
                Toast.makeText(this, it.message ?: it.toString(), Toast.LENGTH_SHORT).show()
            }
            .onEnd { viewBinding.progressOverlay.hide() }
            .start()
    }

    private fun addSubUser(subUserToAdd: SubUserToAdd) {
        download {
            // The result carries "+<country code><number>": the country code is the longest known
            // one that the number starts with.
            val countryCode = api.getRoot().getCountryCodesLink().httpGet(api).items
                .map { it.callCode.toString() }
                .filter { subUserToAdd.phoneNumber.startsWith("+$it") }
                .maxByOrNull { it.length } ?: throw IllegalArgumentException(getString(R.string.settings_unknown_country_code))
            // For example, "+4712345678" with known code 47 gives countryCode "47" and number
            // "12345678". If both "1" and "1268" match, the longer "1268" wins.
            val number = subUserToAdd.phoneNumber.removePrefix("+$countryCode")
            // A missing name is sent as an empty string.
            sendInvitation(countryCode, number, subUserToAdd.name ?: "")
        }
    }

    private fun sendInvitation(countryCode: String, number: String, name: String) {
        // toInt throws NumberFormatException for non-digits or values above Int range, which
        // download reports as a toast. Leading zeros are not kept, so "0123" is sent as 123.
        app.user.subUserLink.httpPost(api, SubUserRequest(countryCode.toInt(), number.toInt(), name))
        // This runs inside download's background change, so the toast is posted to the UI thread.
        runOnUiThread { Toast.makeText(this, R.string.toast_subuser_added, Toast.LENGTH_SHORT).show() }
    }

    /**
     * For example, a fullPhoneNumber of "+47 12345678" gives the country code "47". With no space,
     * the whole string minus its "+" is used.
     */
    override fun onResendClick(subUser: SubUser) {
        // Sending the same number again sends a new invitation.
        download { sendInvitation(subUser.fullPhoneNumber.substringBefore(' ').removePrefix("+"), subUser.phoneNumber, subUser.name) }
    }

    override fun onDeleteClick(subUser: SubUser) {
        // A blank name shows the full number in the message. Only the positive button deletes;
        // cancel just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.popup_action_delete)
            .setMessage(getString(R.string.msg_subuser_remove, subUser.name.ifBlank { subUser.fullPhoneNumber }))
            .setPositiveButton(R.string.btn_delete) { _, _ ->
                download { subUser.getLink<SubUser>(SubUser::class.java, "self").httpDelete(api) }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
