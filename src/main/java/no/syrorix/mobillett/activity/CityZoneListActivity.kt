/*
 * Lists city zones in a vertical list with dividers. When a zone is tapped, it is stored as both
 * the start and end zone of the shared zone selection, and the selection is then completed through
 * the parent class. Zones are requested with the inherited downloadZones at the end of onCreate.
 * Each load replaces the list contents with the returned feature collection, passed in together
 * with the arguments' zone model.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import no.syrorix.mobillett.adapter.ZoneAdapter
import no.syrorix.mobillett.databinding.CityZoneListActivityBinding
import no.syrorix.mobillett.model.FeatureCollectionWithBoundingBox
import no.syrorix.mobillett.model.Zone

class CityZoneListActivity : ZoneSelectionActivity() {
    private val viewBinding: CityZoneListActivityBinding by ActivityViewBindingDelegate(CityZoneListActivityBinding::class.java)
    private lateinit var adapter: ZoneAdapter

    override fun getProgressOverlay() = viewBinding.progressOverlay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter must exist before downloadZones runs, because onZonesLoaded uses this
        // lateinit field.
        adapter = ZoneAdapter(this).apply {
            // The cast assumes every listed item is a Zone; any other item would throw a
            // ClassCastException.
            setOnItemClickListener { _, _, listable ->
                onZoneSelected(listable as Zone)
            }
        }

        viewBinding.simpleZoneListView.apply {
            layoutManager = LinearLayoutManager(this@CityZoneListActivity)
            addItemDecoration(
                DividerItemDecoration(
                    this@CityZoneListActivity,
                    DividerItemDecoration.VERTICAL
                )
            )
            // The qualified this is needed because inside apply a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@CityZoneListActivity.adapter
        }

        downloadZones()
    }

    // A city zone is both the start and the end of the trip
    private fun onZoneSelected(zone: Zone) {
        state.zoneSelection.fromZone = zone
        state.zoneSelection.toZone = zone

        onZoneSelectionDone()
    }

    override fun onZonesLoaded(data: FeatureCollectionWithBoundingBox) {
        // Clearing first means a repeated load replaces the rows instead of appending duplicates.
        adapter.clear()
        adapter.addAll(data, arguments.zoneModel)
    }

    override fun onZonesLoadedEnd() {
    }

    override fun bind() {
    }

}
