/*
 * Covers the screen with a white, clickable panel while the user is not logged in, and offers a
 * login button whose click goes to the listener given to setLoginClickListener. The panel starts
 * hidden, and bind shows or hides it from the app's login state and can replace the prompt text.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.annotation.StringRes
import androidx.core.view.isVisible

import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.LoginViewBinding
import no.syrorix.mobillett.utility.MobillettApplication
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class LoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {

    private val viewBinding by CustomViewBindingDelegate(LoginViewBinding::class.java)

    private var loginClickListener: (() -> Unit)? = null

    fun setLoginClickListener(listener: () -> Unit) {
        loginClickListener = listener
    }

    init {
        // The listener field is read at click time, so a listener set after construction still
        // receives clicks.
        viewBinding.loginButton.setOnClickListener {
            loginClickListener?.invoke()
        }

        isVisible = false
        // Being clickable, the panel consumes touches instead of letting them reach views beneath
        // it.
        isClickable = true
        setBackgroundResource(R.color.white)
    }

    fun bind(app: MobillettApplication, @StringRes stringResId: Int? = null) {
        isVisible = !app.isLoggedIn()

        // A null resource id keeps whatever prompt text is already shown.
        stringResId?.let {
            viewBinding.loginText.setText(it)
        }
    }
}
