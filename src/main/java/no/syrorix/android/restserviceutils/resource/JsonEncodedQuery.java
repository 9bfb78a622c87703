package no.syrorix.android.restserviceutils.resource;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

/** A query parameter whose value is an object sent as JSON text. */
public class JsonEncodedQuery {
    private final String name;
    private final Object value;

    public JsonEncodedQuery(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    Map<String, String> toQueryParams(Gson gson) {
        return Collections.singletonMap(name, gson.toJson(value));
    }
}
