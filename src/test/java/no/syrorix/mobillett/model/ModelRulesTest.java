/*
 * Reads model classes from small JSON strings, using a Gson built from the shared GsonSingleton
 * plus the Link and Date adapters, and checks rules the models apply to what was read. The rules
 * covered are feature flags, sub-users, the auto-receipt setting and payment channel types. read
 * lets the JSON be written with single quotes, which keeps the test strings readable in Java.
 */
package no.syrorix.mobillett.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Date;

import org.junit.Test;

import no.syrorix.android.restserviceutils.GsonSingleton;
import no.syrorix.android.restserviceutils.resource.Link;
import no.syrorix.mobillett.api.serializer.LinkSerializer;
import no.syrorix.mobillett.api.serializer.TimeStampSerializerDeserializer;

/** Rules of the models, read from JSON as the API reads it. */
public class ModelRulesTest {

    /**
     * newBuilder starts from the shared instance's configuration, so the two adapters are added to
     * a new Gson and the singleton itself is left as it was.
     */
    private static final Gson GSON = GsonSingleton.getInstance().newBuilder()
            .registerTypeAdapter(Link.class, new LinkSerializer())
            .registerTypeAdapter(Date.class, new TimeStampSerializerDeserializer())
            .create();

    private static <T> T read(String json, Class<T> cls) {
        // Every single quote becomes a double quote, so no value in these strings can contain an
        // apostrophe.
        return GSON.fromJson(json.replace('\'', '"'), cls);
    }

    @Test
    public void featureIsEnabledByLegacyFlagOrList() {
        // A feature counts as on through either the parkingEnabled flag or the enabledFeatures
        // list. The legacy model gets PARKING from the flag but not ONGOING_TICKET. The listed
        // model gets both despite parkingEnabled being false, and RATING stays off because it is
        // not listed.
        RootResource legacy = read("{'parkingEnabled': true}", RootResource.class);
        RootResource listed = read("{'parkingEnabled': false, 'enabledFeatures': ['PARKING', 'ONGOING_TICKET']}", RootResource.class);
        assertTrue(legacy.isFeatureEnabled(Feature.PARKING));
        assertFalse(legacy.isFeatureEnabled(Feature.ONGOING_TICKET));
        assertTrue(listed.isFeatureEnabled(Feature.PARKING));
        assertTrue(listed.isFeatureEnabled(Feature.ONGOING_TICKET));
        assertFalse(listed.isFeatureEnabled(Feature.RATING));
    }

    @Test
    public void subUserIsTheUserWithAParentUserLink() {
        // Only the presence of a parentUser link decides; a user with just a self link is not a
        // sub-user.
        String parent = "{'_links': {'parentUser': {'href': 'http://h/api/users/1'}}}";
        assertTrue(read(parent, User.class).isSubUser());
        assertFalse(read("{'_links': {'self': {'href': 'http://h/api/users/2'}}}", User.class).isSubUser());
    }

    @Test
    public void autoReceiptCanOnlyBeSetWhenTheServerSentIt() {
        // When hasAutoReceipt is absent from the JSON, setting it to true has no effect, while
        // other fields such as hasAcceptedAllTerms read normally.
        User without = read("{'hasAcceptedAllTerms': true}", User.class);
        without.setHasAutoReceipt(true);
        assertFalse(without.hasAutoReceipt());
        assertTrue(without.hasAcceptedAllTerms());

        // When the field is present, even as false, the setter takes effect.
        User with = read("{'hasAutoReceipt': false}", User.class);
        with.setHasAutoReceipt(true);
        assertTrue(with.hasAutoReceipt());
    }

    @Test
    public void unknownPaymentChannelTypeReadsAsUnknown() {
        // GROUP_ACCOUNT maps to its constant. A type name PaymentChannelType does not know, or a
        // missing typeString, gives UNKNOWN rather than null or an exception.
        assertEquals(PaymentChannelType.GROUP_ACCOUNT,
                read("{'id': 'g', 'typeString': 'GROUP_ACCOUNT'}", PaymentChannel.class).getType());
        assertEquals(PaymentChannelType.UNKNOWN, read("{'id': 'v', 'typeString': 'VOUCHER'}", PaymentChannel.class).getType());
        assertEquals(PaymentChannelType.UNKNOWN, read("{'id': 'n'}", PaymentChannel.class).getType());
    }
}
