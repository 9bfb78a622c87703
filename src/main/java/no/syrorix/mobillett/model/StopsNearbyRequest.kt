/*
 * Bundles coordinates and a distance limit for asking which stops lie nearby.
 */
package no.syrorix.mobillett.model

data class StopsNearbyRequest (
        val latitude: Double,
        val longitude: Double,
        val maxDistance: Int
)
