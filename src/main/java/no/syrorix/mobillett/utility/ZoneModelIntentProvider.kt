/*
 * Chooses the zone selection screen for a zone model's type. It packs the current selection and
 * the model into ZoneSelectionActivity arguments for that screen.
 */
package no.syrorix.mobillett.utility

import android.content.Intent

import androidx.fragment.app.Fragment

import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.mobillett.activity.CityZoneListActivity
import no.syrorix.mobillett.activity.ZoneMapSelectionActivity
import no.syrorix.mobillett.activity.ZoneSelectionActivity
import no.syrorix.mobillett.model.ZoneModel
import no.syrorix.mobillett.model.ZoneModelType
import no.syrorix.mobillett.model.ZoneSelection

object ZoneModelIntentProvider {
    fun getZoneSelectionIntent(fragment: Fragment, zoneSelection: ZoneSelection?, zoneModel: ZoneModel): Intent? {
        // Any type other than the three handled returns null, so callers must handle having no
        // screen to open.
        return when (zoneModel.type) {

            ZoneModelType.STANDARD_ZONES -> {
                intent(ZoneMapSelectionActivity::class, fragment)
                    .putArguments(ZoneSelectionActivity.Arguments(zoneSelection, zoneModel, true, false))
                    .get()
            }
            // City models start from no previous selection, so the passed zoneSelection is ignored
            // here.
            ZoneModelType.CITY_MODEL -> {
                intent(CityZoneListActivity::class, fragment)
                    .putArguments(ZoneSelectionActivity.Arguments(null, zoneModel, false, false))
                    .get()
            }
            // Uses the same map activity as standard zones but with the two flags reversed.
            ZoneModelType.STOP_TO_STOP -> {
                intent(ZoneMapSelectionActivity::class, fragment)
                    .putArguments(ZoneSelectionActivity.Arguments(zoneSelection, zoneModel, false, true))
                    .get()
            }
            else -> null
        }
    }
}
