/*
 * Turns a Link into a JSON object with an href holding its URL, and turns such an object back into
 * a Link.
 */
package no.syrorix.mobillett.api.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import no.syrorix.android.restserviceutils.resource.Link

/** A link in the JSON is `{"href": url}`. */
class LinkSerializer : JsonSerializer<Link<*>>, JsonDeserializer<Link<*>> {

    override fun serialize(src: Link<*>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply { addProperty("href", src.url) }

    /**
     * A missing or JSON-null href gives a Link with a null URL. A value that is not an object
     * throws from asJsonObject.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Link<*> =
        Link<Any>(json.asJsonObject.get("href")?.takeUnless { it.isJsonNull }?.asString)
}
