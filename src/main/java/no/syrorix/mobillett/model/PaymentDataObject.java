/*
 * Holds payment data (ticket types, card, payment channel and zone data) built through the nested
 * builder. build passes the builder to the private constructor, which copies each of its four
 * fields. A field never set on the builder stays null. The built object has getters only, yet it
 * shares the given list and card references, so later changes to that list show through getTypes.
 */
package no.syrorix.mobillett.model;

import java.util.List;

public class PaymentDataObject {
    private List<PaymentTicketType> mTypes;

    private CreditCard mCard;
    private PaymentEnum mPaymentChannel;
    private ZoneDataObject mZoneDataObject;

    /**
     * Private, so instances come only from PaymentDataObjectBuilder.build.
     */
    private PaymentDataObject(PaymentDataObjectBuilder builder) {
        mTypes = builder.mTypes;
        mCard = builder.mCard;
        mPaymentChannel = builder.mPaymentChannel;
        mZoneDataObject = builder.mZoneDataObject;
    }

    public List<PaymentTicketType> getTypes() {
        return mTypes;
    }

    public CreditCard getCard() {
        return mCard;
    }

    public PaymentEnum getPaymentChannel() {
        return mPaymentChannel;
    }

    public ZoneDataObject getZoneObject() {
        return mZoneDataObject;
    }

    public static class PaymentDataObjectBuilder {
        private List<PaymentTicketType> mTypes;
        private CreditCard mCard;
        private PaymentEnum mPaymentChannel;
        private ZoneDataObject mZoneDataObject;


        public PaymentDataObjectBuilder() {
        }

        public PaymentDataObjectBuilder types(List<PaymentTicketType> value) {
            mTypes = value;
            return this;
        }

        public PaymentDataObjectBuilder card(CreditCard value) {
            mCard = value;
            return this;
        }

        public PaymentDataObjectBuilder paymentChannel(PaymentEnum value) {
            mPaymentChannel = value;
            return this;
        }

        public PaymentDataObjectBuilder zoneObject(ZoneDataObject value) {
            mZoneDataObject = value;
            return this;
        }

        /**
         * Each call creates a separate object. Builder calls made afterwards do not affect objects
         * already built, apart from the list and card they share.
         */
        public PaymentDataObject build() {
            return new PaymentDataObject(this);
        }

    }

}
