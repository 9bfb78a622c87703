/*
 * Exception with a fixed message saying no GeoJSON feature matches the given point.
 */
package no.syrorix.mobillett.exception

class FeatureNotFoundException : Exception("GeoJSONFeature matching this point was not found")
