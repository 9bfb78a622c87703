/*
 * Checks that BundleData arguments reach an activity by either route, the reified intent builder
 * or the Intent extension with an explicit key, and are read back through
 * ActivityArgumentsDelegate once Robolectric has created the activity. It also checks that saved
 * state read back under the wrong class gives null.
 */
package no.syrorix.android.architectureutils.activityarguments

import android.app.Activity
import android.content.Intent
import android.os.Bundle


import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Arguments and saved state travel between screens as BundleData. */
@RunWith(RobolectricTestRunner::class)
class ActivityArgumentsTest {

    data class Arguments(val ticketId: String) : BundleData()
    data class OtherState(val count: Int) : BundleData()

    class TargetActivity : Activity() {
        /**
         * Read only after started() has run create(), when the activity holds the intent it was
         * built with.
         */
        val arguments by ActivityArgumentsDelegate(Arguments::class)
    }

    private fun started(intent: Intent) =
        Robolectric.buildActivity(TargetActivity::class.java, intent).create().get()

    @Test
    fun startedActivityReadsTheArgumentsPutByEitherForm() {
        val context = RuntimeEnvironment.getApplication()
        val built = intent<TargetActivity>(context).putArguments(Arguments("t-1")).get()
        // This form names the extra key itself; the test expects the delegate to find the
        // arguments under this key, just as with the builder form.
        val javaForm = Intent(context, TargetActivity::class.java).putArguments(Arguments("t-2"), "activity_arguments")

        assertEquals(TargetActivity::class.java.name, built.component?.className)
        assertEquals(Arguments("t-1"), started(built).arguments)
        assertEquals(Arguments("t-2"), started(javaForm).arguments)
    }

    @Test
    fun savedStateComesBackOnlyAsItsOwnClass() {
        val bundle = Bundle().apply { putSavedState(Arguments("t-3")) }

        assertEquals(Arguments("t-3"), bundle.getSavedState<Arguments>())
        // Saved as Arguments and read as OtherState under the key the reified call is expected to
        // use: the class mismatch must give null, not an OtherState.
        assertNull(bundle.getSavedStateWithExplicitKClass(OtherState::class, "saved_instance_state"))
    }
}
