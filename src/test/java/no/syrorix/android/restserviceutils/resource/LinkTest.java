/*
 * Tests following the _links of the REST service against a MockWebServer. A root Resource is
 * parsed from JSON holding one link whose href points at the server. httpGet and httpPost from
 * RestServiceAPIBaseKt then call that href through the Api below, which supplies the OkHttpClient
 * and a Gson with the Link and Date adapters. The tests check that the fetched resource is kept
 * with the root's link, that collections yield typed items, that POST bodies go out as JSON, that
 * error responses become RestServiceException with a message and a status, and that dates travel
 * as millisecond counts.
 */
package no.syrorix.android.restserviceutils.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Date;

import no.syrorix.android.restserviceutils.GsonSingleton;
import no.syrorix.android.restserviceutils.HttpStatusCode;
import no.syrorix.android.restserviceutils.RestServiceAPI;
import no.syrorix.android.restserviceutils.RestServiceAPIBaseKt;
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException;
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.mobillett.api.serializer.LinkSerializer;
import no.syrorix.mobillett.api.serializer.TimeStampSerializerDeserializer;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;

/** Following links of the REST service, with a Gson built as api/API.kt builds it. */
public class LinkTest {

  /**
   * Gson fills name and when by field name; when goes through TimeStampSerializerDeserializer.
   */
  public static class Thing extends Resource {
    String name;
    Date when;
  }

  public static class Things extends ResourceCollection<Thing> {
  }

  @Rule public final MockWebServer server = new MockWebServer();

  private final Api api = new Api();

  private Resource root(String rel, String path) {
    // server.url(path) gives an absolute URL on the running server, so the href can be followed as
    // it stands.
    String json = "{\"_links\":{\"" + rel + "\":{\"href\":\"" + server.url(path) + "\"}}}";
    return api.gson.fromJson(json, Resource.class);
  }

  @Test
  public void followingALinkResolvesItInPlace() throws Exception {
    Resource root = root("thing", "/things/1");
    Link<Thing> link = root.getLink(Thing.class, "thing");
    // Before any request the link holds no resource, and getResource throws instead of returning
    // null.
    assertThrows(LinkNotResolvedException.class, link::getResource);

    server.enqueue(new MockResponse().setBody("{\"name\":\"one\"}"));
    // Fetches the href and parses the body as Thing, the type the link was asked for.
    Thing thing = RestServiceAPIBaseKt.httpGet(link, api);

    assertEquals("one", thing.name);
    assertEquals("/things/1", server.takeRequest().getPath());
    // A new getLink on the same root gives back this same instance, so the fetched resource is
    // kept with the root's link and not only in the local variable.
    assertSame(thing, root.getLink(Thing.class, "thing").getResource());
  }

  @Test
  public void followingALinkToACollectionGivesTypedItems() throws Exception {
    // Things extends ResourceCollection<Thing>, and the assertions below read the items as Thing.
    Link<Things> link = root("things", "/things").getLink(Things.class, "things");
    server.enqueue(new MockResponse().setBody(
        "{\"items\":[{\"name\":\"a\"},{\"name\":\"b\"}],\"_links\":{\"next\":{\"href\":\"http://x/2\"}}}"));

    Things things = RestServiceAPIBaseKt.httpGet(link, api);

    assertEquals("b", things.getItems().get(1).name);
    // The collection's own _links are parsed too; next keeps its absolute href unchanged.
    assertEquals("http://x/2", things.getLink("next").getUrl());
    assertSame(things, link.getResource());
  }

  @Test
  public void postSendsTheBodyAsJson() throws Exception {
    Link<Thing> link = root("create", "/things").getLink(Thing.class, "create");
    // The 201 counts as success, and its body is parsed as the created Thing.
    server.enqueue(new MockResponse().setResponseCode(201).setBody("{\"name\":\"made\"}"));
    Thing body = new Thing();
    body.name = "new";

    Thing made = RestServiceAPIBaseKt.httpPost(link, api, body);

    RecordedRequest request = server.takeRequest();
    assertEquals("POST", request.getMethod());
    // The expected body holds only name, so the null when field must not be written.
    assertEquals("{\"name\":\"new\"}", request.getBody().readUtf8());
    assertEquals("made", made.name);
  }

  @Test
  public void errorsBecomeRestServiceExceptions() throws Exception {
    Link<Thing> link = root("thing", "/things/1").getLink(Thing.class, "thing");
    // Responses are served in queue order: the first call gets the 409, the second the 403.
    server.enqueue(new MockResponse().setResponseCode(409).setBody("{\"code\":409,\"message\":\"Taken\"}"));
    server.enqueue(new MockResponse().setResponseCode(403).setHeader("x-wtw-errormessage", "Blocked")
        .setBody("{\"code\":403,\"message\":\"Not this one\"}"));

    RestServiceException fromBody = assertThrows(RestServiceException.class, () -> RestServiceAPIBaseKt.httpGet(link, api));
    // The 403 carries a message both in the header and in the body; the header's message is the
    // one expected.
    RestServiceException fromHeader = assertThrows(RestServiceException.class, () -> RestServiceAPIBaseKt.httpGet(link, api));

    assertEquals("Taken", fromBody.getMessage());
    assertEquals(HttpStatusCode.CONFLICT, fromBody.getStatusCode());
    assertEquals("Blocked", fromHeader.getMessage());
    assertEquals(HttpStatusCode.FORBIDDEN, fromHeader.getStatusCode());
  }

  @Test
  public void missingLinkThrows() {
    // Asking for a rel the root does not hold throws at getLink, before any request is made.
    assertThrows(NoSuchLinkException.class, () -> root("thing", "/things/1").getLink(Thing.class, "other"));
  }

  @Test
  public void dateIsMillisecondsAndRoundTrips() {
    Thing thing = new Thing();
    // The expected JSON writes this Date as its millisecond count, not as a formatted string.
    thing.when = new Date(1_700_000_000_123L);

    String json = api.gson.toJson(thing);

    assertEquals("{\"when\":1700000000123}", json);
    // Date equality compares milliseconds, so the round trip must keep the trailing 123 ms.
    assertEquals(thing.when, api.gson.fromJson(json, Thing.class).when);
  }

  /**
   * Satisfies RestServiceAPI for link calls only: getContext throws, so any path that reaches for
   * a Context fails the test.
   */
  private static class Api extends RestServiceAPI {
    final OkHttpClient client = new OkHttpClient();
    /**
     * newBuilder starts from the shared instance's settings, so the Link and Date adapters are
     * added on top of them without changing the shared Gson.
     */
    final Gson gson = GsonSingleton.getInstance().newBuilder()
        .registerTypeAdapter(Link.class, new LinkSerializer())
        .registerTypeAdapter(Date.class, new TimeStampSerializerDeserializer())
        .create();

    @Override
    public Context getContext() {
      throw new UnsupportedOperationException("not needed to follow links");
    }

    @Override
    public OkHttpClient getClient() {
      return client;
    }

    @Override
    public Gson getGson() {
      return gson;
    }
  }
}
