/*
 * Holds a service URL, read by Gson from an href field, and runs GET, POST, PUT and DELETE calls
 * on it with OkHttp. Every call goes through call, which runs the request synchronously. A failed
 * answer becomes a RestServiceException built by error. A successful answer is decoded into
 * resourceClass and stored as the resolved resource. The resource class, the stored resource, the
 * resolved flag and the link-wide query parameters are all transient, so a serialized or Gson-read
 * link keeps only its URL, and its calls return null until a resource class is set again.
 */
package no.syrorix.android.restserviceutils.resource;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import no.syrorix.android.restserviceutils.HttpStatusCode;
import no.syrorix.android.restserviceutils.RestServiceErrorObject;
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException;
import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A link to a resource of the REST service, in the JSON as {@code {"href": url}}. Each HTTP call
 * stores what it answered as this link's resource, so {@link #getResource()} reads it afterwards.
 */
public class Link<T> implements Serializable {

    /**
     * Content type of every POST and PUT body.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    @SerializedName("href")
    private String url;

    /**
     * When null, answers are not decoded and calls return null; when it is byte[].class, calls
     * return the raw bytes of the body.
     */
    private transient Class<? extends T> resourceClass;
    private transient T resource;
    /**
     * Kept apart from resource, because a successful call may store null, for example for an empty
     * body.
     */
    private transient boolean resolved;
    private transient Map<String, String> queryParams;

    public Link() {
    }

    public Link(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    void setResourceClass(Class<? extends T> resourceClass) {
        this.resourceClass = resourceClass;
    }

    /** What the last call on this link answered. */
    public T getResource() throws LinkNotResolvedException {
        if (!resolved) {
            throw new LinkNotResolvedException("Link " + url + " is not resolved");
        }
        return resource;
    }

    /** Query parameters sent with every GET on this link. */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public T httpGet(OkHttpClient client, Gson gson) throws RestServiceException {
        return httpGet(client, gson, new LinkedHashMap<>());
    }

    public T httpGet(OkHttpClient client, Gson gson, Map<String, String> params) throws RestServiceException {
        // HttpUrl.parse accepts only http and https addresses and returns null for anything it
        // cannot read.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new RestServiceException(HttpStatusCode.UNKNOWN, "Invalid address " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        // Link-wide parameters go in first, and a call parameter with the same name replaces the
        // value while keeping the first position. Entries with null values are skipped, so
        // {page=1, q=null} adds only page=1.
        Map<String, String> all = new LinkedHashMap<>();
        if (queryParams != null) {
            all.putAll(queryParams);
        }
        all.putAll(params);
        for (Map.Entry<String, String> param : all.entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return call(client, gson, new Request.Builder().url(builder.build()).get().build());
    }

    public T httpGet(OkHttpClient client, Gson gson, JsonEncodedQuery query) throws RestServiceException {
        return httpGet(client, gson, query.toQueryParams(gson));
    }

    public T httpPost(OkHttpClient client, Gson gson, Object body) throws RestServiceException {
        return call(client, gson, request().post(json(gson, body)).build());
    }

    public T httpPut(OkHttpClient client, Gson gson, T body) throws RestServiceException {
        return call(client, gson, request().put(json(gson, body)).build());
    }

    public void httpDelete(OkHttpClient client, Gson gson) throws RestServiceException {
        call(client, gson, request().delete().build());
    }

    private Request.Builder request() throws RestServiceException {
        // Unlike GET, these calls send to the address exactly as stored, without any query
        // parameters.
        if (url == null) {
            throw new RestServiceException(HttpStatusCode.UNKNOWN, "Link has no address");
        }
        return new Request.Builder().url(url);
    }

    private static RequestBody json(Gson gson, Object body) {
        // A null body is sent as an empty body with the JSON type, not as the text null.
        return RequestBody.create(body == null ? "" : gson.toJson(body), JSON);
    }

    @SuppressWarnings("unchecked")
    private T call(OkHttpClient client, Gson gson, Request request) throws RestServiceException {
        // try-with-resources closes the response, and its body with it, on every path, including
        // when an error is thrown.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                // The body is read as text before throwing, because the response is closed once
                // the try block is left.
                throw error(gson, response, body == null ? null : body.string());
            }
            T result;
            // byte[].class is compared by identity to choose the binary path. The unchecked cast
            // matches because T is then byte[].
            if (resourceClass == byte[].class) {
                result = (T) (body == null ? new byte[0] : body.bytes());
            } else {
                String text = body == null ? "" : body.string();
                // A blank body, such as a 204 answer, gives null instead of going to Gson.
                result = text.trim().isEmpty() || resourceClass == null ? null : gson.fromJson(text, resourceClass);
            }
            // Only a successful call updates the stored resource; a failure leaves the previous
            // resource and its resolved flag unchanged.
            resource = result;
            resolved = true;
            return result;
        } catch (IOException e) {
            // Network and read failures carry no status of their own, so they become UNKNOWN.
            throw new RestServiceException(HttpStatusCode.UNKNOWN, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    /** Reads an error as the service gives it: a message header first, then a {code, message} body. */
    private static RestServiceException error(Gson gson, Response response, String body) {
        // A non-blank header wins even when the body holds a valid error object, and its status
        // comes from the response.
        String header = response.header("x-wtw-errormessage");
        if (header != null && !header.trim().isEmpty()) {
            return new RestServiceException(HttpStatusCode.from(response.code()), header);
        }
        if (body == null) {
            return new RestServiceException(HttpStatusCode.from(response.code()), "Unknown error");
        }
        if (body.startsWith("{")) {
            try {
                RestServiceErrorObject error = gson.fromJson(body, RestServiceErrorObject.class);
                // Only an object with both code and message counts, and its code, not the
                // response's, sets the status. For example, a 400 answer whose body has code 404
                // gives NOT_FOUND.
                if (error != null && error.getCode() != null && error.getMessage() != null) {
                    return new RestServiceException(HttpStatusCode.from(error.getCode()), error.getMessage());
                }
            } catch (RuntimeException ignored) {
                // not the error object: the raw body is the message
            }
        }
        // Any other body, including an HTML page or JSON without both fields, keeps the response's
        // own status.
        return new RestServiceException(HttpStatusCode.from(response.code()), body);
    }
}
