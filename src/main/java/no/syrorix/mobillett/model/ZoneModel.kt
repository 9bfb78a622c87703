/*
 * Describes a zone model that answers zone distances from its listed matrix, or else from a
 * shortest-path calculation over its zone relations. The calculation is built on the first matrix
 * miss and cached in a transient field, so it is left out of serialization and rebuilt afterwards.
 */
package no.syrorix.mobillett.model

import no.syrorix.android.dijkstra.exception.PathNotFoundException
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link
import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.dijkstra.MobillettDijkstraCalculation

data class ZoneModel(
        val type: ZoneModelType? = null,
        val zoneRelations: List<ZoneRelation>? = null,
        private val name: String? = null,
        private val defaultSelection: DefaultZoneSelection? = null,
        private val numberOfZonesMatrix: List<ZoneDistance>? = null,
        private val sortOrder: Int = 0) : Resource() {

    @Transient
    private var dijkstra: MobillettDijkstraCalculation? = null

    override fun getSortOrder(): Int {
        return sortOrder
    }

    @Throws(NoSuchLinkException::class)
    fun getGeoJsonLink(): Link<FeatureCollectionWithBoundingBox?> {
        return getLink(FeatureCollectionWithBoundingBox::class.java, "geojson")
    }

    @Throws(PathNotFoundException::class)
    fun getDistance(fromZoneId: String, toZoneId: String): Int {
        // The match works in either direction, so an entry from A to B also answers a query from B
        // to A.
        val zoneDistanceMatrix: ZoneDistance?  = numberOfZonesMatrix?.firstOrNull {
            (it.fromZoneId == fromZoneId && it.toZoneId == toZoneId) || (it.fromZoneId == toZoneId && it.toZoneId == fromZoneId)
        }
        // Each run block returns from getDistance itself, so the first source that exists ends the
        // lookup.
        return zoneDistanceMatrix?.run { return distance }
            ?: dijkstra?.run { return getShortestDistance(fromZoneId, toZoneId) }
            ?: MobillettDijkstraCalculation(zoneRelations, true).run {
                dijkstra = this
                return getShortestDistance(fromZoneId, toZoneId)
            }

    }

    /**
     * Without a configured default, the method falls back to a selection built from the model type
     * alone.
     */
    fun getDefaultZoneSelection(): ZoneSelection {
        return defaultSelection?.asZoneSelection(this) ?: ZoneSelection(type)
    }
}
