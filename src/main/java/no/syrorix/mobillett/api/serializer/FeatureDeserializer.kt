package no.syrorix.mobillett.api.serializer

import com.cocoahero.android.geojson.Feature
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Reads one GeoJSON feature (id, geometry, properties) through the geojson library's own JSON
 * reader. Anything that is not a JSON object gives null, so GeoJSONTypeAdapter drops it.
 */
class FeatureDeserializer : JsonDeserializer<Feature> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Feature? {
        if (!json.isJsonObject) {
            return null
        }
        return try {
            Feature(JSONObject(json.toString()))
        } catch (e: JSONException) {
            throw JsonParseException(e)
        }
    }
}
