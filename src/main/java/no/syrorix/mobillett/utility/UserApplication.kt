package no.syrorix.mobillett.utility

import android.app.Application

import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.model.User

/**
 * Holds the logged-in user for MobillettApplication. It is Kotlin because the android-all jar the
 * app is compiled against declares Context.getUser(): UserHandle (hidden in the SDK), so javac
 * rejects a Java getUser() that gives a model User; the getter of this property compiles to a
 * method of its own, which Kotlin (app.user) and Java (getUser()) callers both reach.
 */
abstract class UserApplication : Application() {

    private var loggedInUser: User? = null

    /**
     * The logged-in user, once downloaded.
     */
    var user: User
        @Throws(NotLoggedInException::class)
        get() = loggedInUser ?: throw NotLoggedInException()
        set(value) {
            loggedInUser = value
        }

    protected fun hasUser(): Boolean = loggedInUser != null

    protected fun forgetUser() {
        loggedInUser = null
    }
}
