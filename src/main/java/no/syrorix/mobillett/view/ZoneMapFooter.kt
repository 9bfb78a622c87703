/*
 * Writes a one-line summary of a zone selection into the map footer. For a selected zone it asks
 * zoneModel for the distance between the two ids and then shows either the single zone's name or a
 * pluralised zone count. Without a selection it shows the no-zone text. A PathNotFoundException
 * from the distance lookup replaces the text with the no-itineraries message.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.Locale
import no.syrorix.android.dijkstra.exception.PathNotFoundException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.MapZoneFooterBinding
import no.syrorix.mobillett.model.ZoneModel
import no.syrorix.mobillett.model.ZoneSelection
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class ZoneMapFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val viewBinding: MapZoneFooterBinding by CustomViewBindingDelegate(
        MapZoneFooterBinding::class.java
    )

    fun bind(selection: ZoneSelection, zoneModel: ZoneModel) {
        try {
            if (selection.isZoneSelected) {
                // Runs before the single-zone check, so a single zone is also looked up and can
                // also end in the catch branch. Both ids must be non-null here.
                val numberOfZones: Int = zoneModel.getDistance(
                    selection.getId(true)!!,
                    selection.getId(false)!!
                )
                viewBinding.zoneInfo.text = if (selection.isSingleZone) {
                    // Locale.ROOT keeps the lowercasing free of locale-specific case rules.
                    selection.storZoneName + " " + context.getString(R.string.selected).lowercase(
                        Locale.ROOT
                    )
                } else {
                    // numberOfZones both picks the plural form and fills the placeholder. For
                    // example, 3 selects the form for 3 and prints 3.
                    resources.getQuantityString(
                        R.plurals.map_footer_x_zones_plurals,
                        numberOfZones,
                        numberOfZones
                    )
                }
            } else {
                viewBinding.zoneInfo.setText(R.string.no_zone_selected)
            }
        } catch (e: PathNotFoundException) {
            // Covers any pair of zones that has no path between them in zoneModel.
            viewBinding.zoneInfo.setText(R.string.no_itineraries_for_selected_zones)
            e.printStackTrace()
        }
    }
}
