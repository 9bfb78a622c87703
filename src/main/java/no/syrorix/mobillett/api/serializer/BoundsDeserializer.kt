package no.syrorix.mobillett.api.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import no.syrorix.android.architectureutils.geo.LL
import no.syrorix.android.architectureutils.geo.LLBounds
import java.lang.reflect.Type

class BoundsDeserializer : JsonDeserializer<LLBounds> {

    /**
     * Gson invokes this call-back method during deserialization when it encounters a field of the
     * specified type.
     * <p/>
     *
     * In the implementation of this call-back method, you should consider invoking
     * [JsonDeserializationContext.deserialize] method to create objects
     * for any non-trivial field of the returned object. However, you should never invoke it on the
     * the same type passing `json` since that will cause an infinite loop (Gson will call your
     * call-back method again).
     *
     * @param json The Json data being deserialized
     * @param typeOfT The type of the Object to deserialize to
     * @return a deserialized object of the specified type typeOfT which is a subclass of `T`
     * @throws JsonParseException if json is not in the expected format of `typeOfT`
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LLBounds {
        // Expects a GeoJSON-style bbox array with at least five elements. Elements 0-1 and 3-4
        // form the two corners, each pair passed in swapped order. Elements 2 and 5 are never
        // read. A shorter array or a non-array input throws.
        val data = json.asJsonArray

        return LLBounds.Builder()
                .include(LL(data[1].asDouble, data[0].asDouble))
                .include(LL(data[4].asDouble, data[3].asDouble))
                .build()
    }

}
