package no.syrorix.mobillett.model;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException;
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.android.restserviceutils.resource.Link;
import no.syrorix.android.restserviceutils.resource.Resource;
import no.syrorix.android.restserviceutils.resource.ResourceCollection;
import no.syrorix.mobillett.api.API;
import no.syrorix.mobillett.exception.CreditCardNotFoundException;
import no.syrorix.mobillett.exception.NotLoggedInException;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.utility.MobillettApplication;

@SuppressWarnings("unused")
public class User extends Resource {

    @SerializedName("id")
    private int id;

    @SerializedName("email")
    private String email;

    @SerializedName("hasActiveTickets")
    private boolean hasActiveTickets;

    @SerializedName("hasAcceptedAllTerms")
    private boolean hasAcceptedAllTerms;

    /**
     * Boxed so that null can mean the server sent no hasAutoReceipt field; see
     * isAutoReceiptEnabled.
     */
    @SerializedName("hasAutoReceipt")
    private Boolean hasAutoReceipt;

    public Link<User> getSelfLink() throws NoSuchLinkException {
        return getLink(User.class, "self");
    }

    /**
     * A precondition for calling this method is that the paymentChannels / payment methods are downloaded
     * already. If this is not the case this method will not return a meaningful result as there will be no links to
     * resolve.
     *
     * @return A list of the payment channel types located under the paymentChannel links in this user.
     */
    public List<PaymentChannelType> getPaymentChannelTypes() {
        // Keeps each type once, in first-seen order.
        List<PaymentChannelType> paymentChannelTypes = new ArrayList<>();
        try {
            ResourceCollection<PaymentChannel> paymentChannels = User_LinkyExtKt.getPaymentChannelsLink(this).getResource();
            for (PaymentChannel paymentChannel : paymentChannels.getItems()) {
                if (!paymentChannelTypes.contains(paymentChannel.getType())) {
                    paymentChannelTypes.add(paymentChannel.getType());
                }
            }
        } catch (NoSuchLinkException | LinkNotResolvedException ignored) {
            /*
            If we cant find a suitable link to download payment channels from we will treat it as if there are no
            payment methods.
             */
        }

        return paymentChannelTypes;
    }

    /**
     * Requests user details from API: the payment details if asked for, and the parent user if there is one.
     *
     * @param api      Api entry point to use for communications
     * @param includePaymentDetails If true the payment details are downloaded as well
     * @throws RestServiceException If the server returns an error status, or an
     *                              otherwise invalid response.
     */
    public void downloadDetails(API api, boolean includePaymentDetails) throws RestServiceException, NoSuchLinkException {
        // Payment details are fetched before the parent user, and an exception from the first step
        // stops the second. NoSuchLinkException stays declared because downloadPaymentDetails
        // throws it.
        if (includePaymentDetails) {
            downloadPaymentDetails(api);
        }

        try {
            User_LinkyExtKt.getParentUserLink(this).httpGet(api.getClient(), api.getGson());
        } catch (NoSuchLinkException ex) {
            // We are a regular user we have no parent
        }
    }

    /**
     * Downloads the payment methods of every payment channel of this user.
     *
     * @param api The api to use
     * @return Reference to this user with an updated representation
     * @throws RestServiceException API or payment provider related errors.
     */
    public User downloadPaymentDetails(API api) throws RestServiceException, NoSuchLinkException {
        // This method fetches with httpGet. getCreditCards, getAccount, getSms, downloadFunds and
        // downloadCreditCards only call getResource on these links, so they rely on a prior fetch,
        // as the getPaymentChannelTypes note says.
        ResourceCollection<PaymentChannel> paymentChannels = User_LinkyExtKt
                .getPaymentChannelsLink(this).httpGet(api.getClient(), api.getGson());

        for (PaymentChannel channel : paymentChannels.getItems()) {
            // Channel types not listed are skipped. A channel whose type is null makes the enum
            // switch throw NullPointerException.
            switch (channel.getType()) {
                case ACCOUNT:
                    channel.getAccountLink().httpGet(api.getClient(), api.getGson());
                    break;
                case CREDITCARD:
                    channel.getCreditCardLink().httpGet(api.getClient(), api.getGson());
                    break;
                case SMS:
                    channel.getSmsLink().httpGet(api.getClient(), api.getGson());
                    break;
                case GROUP_ACCOUNT:
                    channel.getGroupAccountLink().httpGet(api.getClient(), api.getGson());
                    break;
                case EXTERNAL_APP:
                    channel.getExternalPaymentAppLink().httpGet(api.getClient(), api.getGson());
                    break;
            }

        }
        return this;
    }

    /**
     * Needs the payment channels already fetched, and refreshes only ACCOUNT channels.
     */
    public User downloadFunds(API api) throws NoSuchLinkException, LinkNotResolvedException, RestServiceException {
        ResourceCollection<PaymentChannel> paymentChannel = User_LinkyExtKt.getPaymentChannelsLink(this).getResource();
        for(PaymentChannel channel : paymentChannel.getItems()) {
            if(PaymentChannelType.ACCOUNT.equals(channel.getType())) {
                channel.getAccountLink().httpGet(api.getClient(), api.getGson());
            }
        }
        return this;
    }

    /**
     * Works like downloadFunds, but for CREDITCARD channels.
     */
    public User downloadCreditCards(API api) throws NoSuchLinkException, LinkNotResolvedException, RestServiceException
    {
        ResourceCollection<PaymentChannel> paymentChannel = User_LinkyExtKt.getPaymentChannelsLink(this).getResource();
        for(PaymentChannel channel : paymentChannel.getItems()) {
            if(PaymentChannelType.CREDITCARD.equals(channel.getType())) {
                channel.getCreditCardLink().httpGet(api.getClient(), api.getGson());
            }
        }
        return this;
    }
    

    /**
     * Only the first CREDITCARD channel counts; when there is none, a new empty list is returned.
     */
    public List<PaymentMethodCreditCard> getCreditCards() throws NoSuchLinkException, LinkNotResolvedException {
        ResourceCollection<PaymentChannel> paymentChannel = User_LinkyExtKt.getPaymentChannelsLink(this).getResource();
        for (PaymentChannel channel : paymentChannel.getItems()) {
            if (PaymentChannelType.CREDITCARD.equals(channel.getType())) {
                Link<ResourceCollection_PaymentMethodCreditCard> creditCardLink = channel.getCreditCardLink();
                return creditCardLink.getResource().getItems();
            }
        }
        return new ArrayList<>();
    }

    public List<Car> getCars() throws NoSuchLinkException, LinkNotResolvedException {
        Link<ResourceCollection_Car> carHalLink = User_LinkyExtKt.getCarsLink(this);
        return carHalLink.getResource().getItems();
    }

    /**
     * Returns the first item of the first ACCOUNT channel. When no such channel exists this throws
     * NoSuchLinkException, which getFunds turns into 0; a channel with an empty list fails in
     * get(0).
     */
    public PaymentMethodAccount getAccount() throws NoSuchLinkException, LinkNotResolvedException {
        ResourceCollection<PaymentChannel> paymentChannel = User_LinkyExtKt.getPaymentChannelsLink(this).getResource();
        for (PaymentChannel channel : paymentChannel.getItems()) {
            if (PaymentChannelType.ACCOUNT.equals(channel.getType())) {
                Link<ResourceCollection_PaymentMethodAccount> accountHalLink = channel.getAccountLink();
                return accountHalLink.getResource().getItems().get(0);
            }
        }
        throw new NoSuchLinkException("No account payment method found");
    }

    /**
     * @param id the id to resolve credit card by
     * @return the payment method referenced by the given id
     * @throws CreditCardNotFoundException if no such credit card could be found
     */
    public PaymentMethodCreditCard getCreditCardById(String id, MobillettApplication app) throws CreditCardNotFoundException, NotLoggedInException, LinkNotResolvedException, NoSuchLinkException {
        // Cards come from app.getUser_2(), not from this instance. A card with a null id throws
        // here, and a null id argument matches nothing.
        List<PaymentMethodCreditCard> creditCards = app.getUser_2().getCreditCards();

        for (PaymentMethodCreditCard card : creditCards) {
            if (card.getId().equals(id))
                return card;
        }

        throw new CreditCardNotFoundException();
    }

    /**
     * @return Sms Method for user
     */
    public PaymentMethodSms getSms() throws NoSuchLinkException, LinkNotResolvedException {
        // Uses the same lookup as getAccount, for the SMS channel.
        ResourceCollection<PaymentChannel> paymentChannel = User_LinkyExtKt.getPaymentChannelsLink(this).getResource();
        for (PaymentChannel channel : paymentChannel.getItems()) {
            if (PaymentChannelType.SMS.equals(channel.getType())) {
                Link<ResourceCollection_PaymentMethodSms> smsLink = channel.getSmsLink();
                return smsLink.getResource().getItems().get(0);
            }
        }
        throw new NoSuchLinkException("No SMS payment method found");
    }

    public String getAddCreditCardUrl() throws NoSuchLinkException {
        return getLink("addCreditCard").getUrl();
    }

    public Link<ResourceCollection<SubUser>> getSubUserLink() throws NoSuchLinkException {
        return getLink(ResourceCollection_SubUser.class, "subUsers");
    }

    /**
     * Returns 0 both for a zero balance and for a missing or unfetched account, and only the two
     * link exceptions are mapped to it.
     */
    public double getFunds() {
        try {
            return getAccount().getBalance();
        } catch (NoSuchLinkException | LinkNotResolvedException e) {
            return 0;
        }
    }

    public String getFundsFormatted() {
        return FormatTools.monetary(getFunds());
    }

    /**
     * Decided by the presence of the parent link alone, and nothing is fetched.
     */
    public boolean isSubUser() {
        try {
            User_LinkyExtKt.getParentUserLink(this);
            return true;
        } catch (NoSuchLinkException e) {
            return false;
        }
    }

    /**
     * Falls back to the server's hasActiveTickets flag when the tickets link is missing or not
     * fetched.
     */
    public boolean hasActiveTickets(Context context) {
        try {
            return getActiveTickets(context).size() > 0;
        } catch (NoSuchLinkException | LinkNotResolvedException e) {
            return hasActiveTickets;
        }
    }

    /**
     * Filters the stored ticket list again on each call, so isActive is evaluated at call time.
     */
    public synchronized List<Ticket> getActiveTickets(Context context) throws NoSuchLinkException, LinkNotResolvedException {
        List<Ticket> lastTickets = User_LinkyExtKt.getTicketsLink(this).getResource().getItems();

        return Stream.of(lastTickets)
                .filter(Ticket::isActive)
                .collect(Collectors.toList());
    }
    
    public String getEmail() {
        return email == null ? "" : email;
    }

    public boolean hasAcceptedAllTerms() {
        return hasAcceptedAllTerms;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * True whenever the server sent the field, whatever its value.
     */
    public boolean isAutoReceiptEnabled() {
        return hasAutoReceipt != null;
    }

    /**
     * Ignored when the field was never sent, so the client cannot introduce the flag.
     */
    public void setHasAutoReceipt(boolean hasAutoReceipt) {
        if(isAutoReceiptEnabled()) {
            this.hasAutoReceipt = hasAutoReceipt;
        }
    }

    /**
     * The null check comes first, so a null Boolean is never unboxed.
     */
    public boolean hasAutoReceipt() {
        return isAutoReceiptEnabled() && hasAutoReceipt;
    }

    /**
     * Only checks that the link exists.
     */
    public boolean hasFlexDiscountInfoLink() {
        try {
            User_LinkyExtKt.getFlexDiscountInfoLink(this);
            return true;
        } catch (NoSuchLinkException ignored) { }
        return false;
    }
}
