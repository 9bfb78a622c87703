/*
 * Lets Gson read and write java.time ZonedDateTime as ISO-8601 strings, so a value written by
 * serialize can be read back by deserialize.
 */
package no.syrorix.android.restserviceutils.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.ZonedDateTime;

public class ZonedDateTimeSerializer implements JsonDeserializer<ZonedDateTime>, JsonSerializer<ZonedDateTime> {

    @Override
    public ZonedDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Expects the ISO zoned form, such as 2021-03-04T10:15:30+01:00[Europe/Paris]; any other
        // text throws DateTimeParseException.
        return ZonedDateTime.parse(json.getAsString());
    }

    @Override
    public JsonElement serialize(ZonedDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // toString keeps the offset and any bracketed region id, which is the form parse accepts.
        return new JsonPrimitive(src.toString());
    }
}
