/*
 * Binds a ZoneMapFooter to a stop-to-stop selection from K1 to K2, under a model with a single
 * K1-to-K2 relation given 1, and expects the zone_info text to read "1 zone", the singular form.
 */
package no.syrorix.mobillett.view

import android.widget.TextView
import no.syrorix.mobillett.R
import no.syrorix.mobillett.model.Zone
import no.syrorix.mobillett.model.ZoneModel
import no.syrorix.mobillett.model.ZoneModelType
import no.syrorix.mobillett.model.ZoneRelation
import no.syrorix.mobillett.model.ZoneSelection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZoneMapFooterTest {

    @Test
    fun twoStopsOfAStopToStopModelShowTheNumberOfZonesBetweenThem() {
        val model = ZoneModel(ZoneModelType.STOP_TO_STOP, listOf(ZoneRelation.mock("K1", listOf("K2"), 1)))
        // Stops as ZoneAdapter makes them for a stop-to-stop model: no zone id, the stop id only.
        val selection = ZoneSelection(ZoneModelType.STOP_TO_STOP).apply {
            fromZone = Zone(Zone.Type.STOP, null, null, "K1", "Kaien")
            toZone = Zone(Zone.Type.STOP, null, null, "K2", "Holmen")
        }
        // Built on the application context, with no activity around it.
        val footer = ZoneMapFooter(RuntimeEnvironment.getApplication())

        footer.bind(selection, model)

        assertEquals("1 zone", footer.findViewById<TextView>(R.id.zone_info).text.toString())
    }
}
