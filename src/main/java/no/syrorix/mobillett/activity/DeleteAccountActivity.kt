/*
 * Lets a logged-in user delete their account after reviewing warnings fetched from the server.
 * Each time the screen resumes, it downloads the warnings in the background into the list adapter.
 * It then enables the delete button only if none of them blocks deletion. Pressing delete opens a
 * confirmation dialog, and confirming sends an HTTP DELETE to the user's self link. Success closes
 * the screen and logs out. Each background task shows the progress overlay when it starts and
 * hides it when it ends.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.view.View
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.httpDelete
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.resource.Link
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.DeleteWarningAdapter
import no.syrorix.mobillett.databinding.DeleteAccountActivityBinding
import no.syrorix.mobillett.model.DeleteWarning
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.model.getDeletewarningsLink

class DeleteAccountActivity : MobillettActivity() {

    private val viewBinding: DeleteAccountActivityBinding by ActivityViewBindingDelegate(DeleteAccountActivityBinding::class.java)

    private lateinit var adapter: DeleteWarningAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Calling finish() inside onCreate skips onStart and onResume, so downloadWarnings never
        // runs against the uninitialized lateinit adapter.
        if (app.isLoggedIn().not()) {
            finish()
            return
        }

        adapter = DeleteWarningAdapter(this)
        viewBinding.warningList.isNestedScrollingEnabled = false
        viewBinding.warningList.adapter = adapter
        viewBinding.warningList.layoutManager = LinearLayoutManager(this)

        // The overlay covers the screen from creation until the first warnings download ends.
        viewBinding.progressOverlay.visibility = View.VISIBLE

        viewBinding.cancelButton.setOnClickListener {
            finish()
        }
        viewBinding.deleteAccountButton.setOnClickListener {
            onDeleteAccountButtonClick()
        }

    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume keeps the list and the button state current whenever the
        // screen returns to the foreground.
        downloadWarnings()
    }

    private fun downloadWarnings() {
        BackgroundLoader(object : SimpleBackgroundTask<List<DeleteWarning>>() {
            override fun onLoadStart() {
                super.onLoadStart()
                viewBinding.progressOverlay.show()
            }

            override fun onLoadExecute(): List<DeleteWarning> {
                return app.user.getDeletewarningsLink().httpGet(api).items
            }

            override fun onLoadSuccess(result: List<DeleteWarning>) {
                super.onLoadSuccess(result)
                // Clearing before adding keeps repeated resumes from duplicating entries.
                adapter.clear()
                adapter.addAll(result)
            }

            override fun onLoadError(e: Exception) {
                // A NoSuchLinkException is only logged, with no toast. On a first load the adapter
                // stays empty, so bind() enables deletion.
                if (e !is NoSuchLinkException) {
                    if (!isFinishing) {
                        Toast.makeText(
                            this@DeleteAccountActivity,
                            e.message ?: "Unknown error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                e.printStackTrace()
            }

            override fun onLoadEnd() {
                super.onLoadEnd()
                viewBinding.progressOverlay.hide()
                // Runs after both success and error, so the button state always reflects whatever
                // the adapter holds at that point.
                bind()
            }
        }).start()
    }

    // Deleting is only possible when no warning prevents it
    private fun bind() {
        // A null preventsDeletion counts as not blocking. For example, [false, null] enables the
        // button, while [false, true] disables it.
        viewBinding.deleteAccountButton.isEnabled = (adapter.items.any { it.preventsDeletion == true }).not()
    }

    private fun onDeleteAccountButtonClick() {
        AlertDialog
            .Builder(this)
            .setTitle(R.string.delete_account)
            .setMessage(R.string.delete_account_confirm_message)
            .setPositiveButton(R.string.delete_account) { dialog, _ ->
                dialog.dismiss()
                onDeleteAccountConfirmedButtonClick()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // Cancelling the confirmation closes the whole screen, not just the dialog.
                finish()
            }
            .show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.warning_color,
                    null
                )
            )
    }

    private fun onDeleteAccountConfirmedButtonClick() {
        BackgroundLoader(object : SimpleBackgroundTask<Unit>() {
            override fun onLoadStart() {
                super.onLoadStart()
                viewBinding.progressOverlay.show()
            }

            override fun onLoadExecute() {
                // The account is deleted through the user's own resource link, not through a
                // separate endpoint.
                val selfLink: Link<User> = app.user.selfLink
                selfLink.httpDelete(api)
            }

            override fun onLoadSuccess(result: Unit) {
                super.onLoadSuccess(result)
                Toast.makeText(
                    this@DeleteAccountActivity,
                    R.string.account_deleted,
                    Toast.LENGTH_SHORT
                ).show()

                // The screen is finished before the session is logged out.
                finish()
                app.doLogOut()
            }

            override fun onLoadError(e: Exception) {
                if (!isFinishing) {
                    Toast.makeText(
                        this@DeleteAccountActivity,
                        e.message ?: "Unknown error",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onLoadEnd() {
                super.onLoadEnd()
                // After a successful delete the activity is already finishing, so the overlay is
                // left as it is; otherwise it is hidden so the user can retry.
                if (!isFinishing) {
                    viewBinding.progressOverlay.hide()
                }
            }
        }).start()
    }
}
