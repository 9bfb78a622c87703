/*
 * Parses a GeoJSON object into a FeatureCollectionWithBoundingBox. It walks the top-level keys
 * with a streaming reader and passes each value to a nested Gson. That Gson sends "bbox" to
 * BoundsDeserializer and each element of "features" to FeatureDeserializer, so read only handles
 * the object structure and picks the handler for each key. Writing adds nothing to the output.
 */
package no.syrorix.mobillett.api.serializer

import com.cocoahero.android.geojson.Feature
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import no.syrorix.android.architectureutils.geo.LLBounds
import no.syrorix.mobillett.model.FeatureCollectionWithBoundingBox
import java.io.IOException

class GeoJSONTypeAdapter : TypeAdapter<FeatureCollectionWithBoundingBox>() {

    /**
     * The registered deserializers turn a bbox array into LLBounds and a feature object into
     * Feature. read pulls values from its own reader through this Gson.
     */
    var gson: Gson = GsonBuilder()
            .registerTypeAdapter(Feature::class.java, FeatureDeserializer())
            .registerTypeAdapter(LLBounds::class.java, BoundsDeserializer())
            .create()

    override fun write(out: JsonWriter, value: FeatureCollectionWithBoundingBox?) {
        // Not required
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): FeatureCollectionWithBoundingBox {

        val featureCollection = FeatureCollectionWithBoundingBox()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.peek()) {
                JsonToken.NAME -> {
                    // Keys may come in any order. The value of an unknown key is skipped so the
                    // reader stays lined up on the next name.
                    when (reader.nextName()) {
                        "type" -> {
                            // The match ignores case, so "featurecollection" passes. Any other
                            // type aborts the whole parse with IOException.
                            if (!"FeatureCollection".equals(reader.nextString(), ignoreCase = true)) {
                                throw IOException("GeoJSON type must be FeatureCollection")
                            }
                        }
                        "bbox" -> featureCollection.bounds = gson.fromJson(reader, LLBounds::class.java)
                        "features" -> {
                            reader.beginArray()
                            // A feature that deserializes to null is dropped rather than added.
                            while (reader.hasNext()) {
                                (gson.fromJson<Feature>(reader, Feature::class.java))?.also { featureCollection.addFeature(it) }
                            }
                            reader.endArray()
                        }
                        else -> reader.skipValue()
                    }
                }
                else -> {
                    // Ignore
                }
            }
        }
        reader.endObject()

        return featureCollection

    }
}
