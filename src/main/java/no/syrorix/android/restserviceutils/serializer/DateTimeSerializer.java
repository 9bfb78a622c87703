/*
 * Converts Joda DateTime values for Gson, reading and writing JSON strings through the one
 * formatter that TimeFormatUtil supplies, so both directions share the same text format.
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

import no.syrorix.android.restserviceutils.TimeFormatUtil;

import org.joda.time.DateTime;

/**
 * Converts DateTime values to and from RFC 822 format.
 */
public class DateTimeSerializer implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A missing element or an empty string gives a null field instead of a parse error.
        if (json == null || json.getAsString() == null || json.getAsString().isEmpty()) {
            return null;
        }

        // Text that does not match the formatter's pattern makes Joda throw
        // IllegalArgumentException, which passes out to the Gson caller.
        return TimeFormatUtil.getRFC822DateTimeFormatter().parseDateTime(json.getAsString());
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(TimeFormatUtil.getRFC822DateTimeFormatter().print(src));
    }
}
