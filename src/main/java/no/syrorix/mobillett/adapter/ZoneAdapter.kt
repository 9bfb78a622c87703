/*
 * Builds and filters a list of Zone items for a RecyclerView from GeoJSON features. addAll turns a
 * FeatureCollection into zones and stops according to the zone model type and passes them to the
 * base adapter. getFilteredItems narrows originalItems by reachableZoneIds and a text constraint.
 * onBindViewHolder binds each filtered Zone and forwards clicks to onItemClick. Every item is cast
 * to Zone, so the adapter expects to hold only Zone objects.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import com.cocoahero.android.geojson.Feature
import com.cocoahero.android.geojson.FeatureCollection
import no.syrorix.android.architectureutils.adapter.ListItemAdapter
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.architectureutils.model.Listable
import no.syrorix.android.architectureutils.view.ListItemView
import no.syrorix.mobillett.exception.FeatureNotFoundException
import no.syrorix.mobillett.model.Zone
import no.syrorix.mobillett.model.ZoneModel
import no.syrorix.mobillett.model.ZoneModelType
import org.json.JSONException

class ZoneAdapter(context: Context) : ListItemAdapter(context) {

    /**
     * Ids used to limit filtering; when empty, every zone counts as reachable. It is read only in
     * getFilteredItems, so a change takes effect on the next filter pass.
     */
    var reachableZoneIds: List<String> = emptyList()

    override fun onBindViewHolder(viewHolder: ViewWrapper<Listable, ListItemView>, position: Int) {
        val view = viewHolder.view
        val zone = filteredItems[position] as Zone

        view.bind(zone)
        view.setOnClickListener {
            // Reads adapterPosition at click time rather than the bound position, since the item
            // may have moved after binding.
            onItemClick(viewHolder.adapterPosition, view, zone)
        }
    }

    override fun getFilteredItems(constraint: String?): List<Listable> =
        originalItems.filter { item ->
            val zone = item as Zone
            // An item is kept only if it passes both tests: a null or blank constraint matches
            // every name, and an empty reachableZoneIds matches every zone.
            val reachable = reachableZoneIds.isEmpty() || zone.isReachable(reachableZoneIds)
            (constraint == null || constraint.isBlank() || zone.nameContains(constraint)) && reachable
        }.toList()

    /**
     * Linear search for the first Zone whose zoneId equals needle. A null needle or no match both
     * throw FeatureNotFoundException, which addAll relies on to fall back for unmatched stops.
     */
    @Throws(FeatureNotFoundException::class)
    fun getZone(hayStack: List<Listable>, needle: String?): Zone {
        if (needle == null) {
            throw FeatureNotFoundException()
        }
        hayStack.forEach { item ->
            val zone = item as Zone
            if (needle == zone.zoneId) {
                return zone
            }
        }
        throw FeatureNotFoundException()
    }

    @Throws(FeatureNotFoundException::class)
    fun getZone(id: String?): Zone = getZone(originalItems, id)

    /**
     * Builds new items according to zoneModel.type and appends them through the list overload of
     * addAll. Any other type appends an empty list.
     */
    fun addAll(featureCollection: FeatureCollection, zoneModel: ZoneModel) {
        val newItems = mutableListOf<Listable>()
        when (zoneModel.type) {
            // Polygon features must be added before stops, because each stop looks up its zone's
            // name among the zones already in newItems.
            ZoneModelType.STANDARD_ZONES -> {
                // Add polygons and multiPolygons as zones
                newItems.addAll(featureCollection.features.filterNotNull()
                    .filter { it.geometry != null && listOf("Polygon", "MultiPolygon").contains(it.geometry?.type) }
                    .map {
                        Zone(Zone.Type.ZONE, it.identifier, getFeatureName(it), null, null)
                    })
                // Add stops
                newItems.addAll(featureCollection.features.filterNotNull()
                    .filter { it.geometry == null || it.geometry?.type == "Point" }
                    .map {
                        val name = getFeatureName(it)
                        // A stop with no zoneId property (JSONException), or whose zoneId matches
                        // no zone built above (FeatureNotFoundException), is still added, but with
                        // a null zone id and zone name.
                        try {
                            val zoneId = it.properties.getString("zoneId")
                            val zoneName = getZone(newItems, zoneId).name
                            Zone(Zone.Type.STOP, zoneId, zoneName, it.identifier, name)
                        } catch (e: FeatureNotFoundException) {
                            Zone(Zone.Type.STOP, null, null, it.identifier, name)
                        } catch (e: JSONException) {
                            Zone(Zone.Type.STOP, null, null, it.identifier, name)
                        }
                    })
            }
            ZoneModelType.CITY_MODEL -> {
                // Every feature becomes a ZONE keyed by its identifier, with no geometry check.
                newItems.addAll(featureCollection.features.map {
                    Zone(Zone.Type.ZONE, it.identifier, getFeatureName(it), null, null)
                })
            }
            ZoneModelType.STOP_TO_STOP -> {
                // Every feature becomes a STOP with no zone id or zone name.
                newItems.addAll(featureCollection.features.map {
                    Zone(Zone.Type.STOP, null, null, it.identifier, getFeatureName(it))
                })
            }
            else -> Unit
        }

        addAll(newItems)
    }

    /**
     * Falls back to "?" when the feature's properties have no string name.
     */
    private fun getFeatureName(it: Feature): String {
        return try {
            it.properties.getString("name")
        } catch (e: JSONException) {
            "?"
        }
    }
}
