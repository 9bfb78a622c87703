/*
 * Builds the form-encoded requests for the ticketing backend and runs each one against an endpoint
 * of the injected MobillettService through the base class's call(...). Most methods wrap their
 * request in RestCallWithAuth. For each attempt, it creates a fresh multi-value map, fills it with
 * the credentials stored in Preferences and with device details, lets the method add its own keys,
 * and retries when the connection fails. Login and mobile authentication use RestCall instead and
 * send the number and password they are given. init must run before any call, because it creates
 * prefs and sets the root URL. Zone and stop ids of -1 mean unset and are left out of the request.
 */
package no.syrorix.mobillett.api;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.Log;

import java.io.EOFException;
import java.util.Arrays;
import java.util.List;

import no.syrorix.android.restserviceutils.AbstractRestCall;
import no.syrorix.android.restserviceutils.LoggingInterceptor;
import no.syrorix.android.restserviceutils.RestCall;
import no.syrorix.android.restserviceutils.RestServiceAPI;
import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.android.restserviceutils.RestServiceRequestInterceptor;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.PaymentDataObject;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.PaymentTicketType;
import no.syrorix.mobillett.model.Ticket;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.model.wrapper.ActivateTicketWrapper;
import no.syrorix.mobillett.model.wrapper.AuthenticateWrapper;
import no.syrorix.mobillett.model.wrapper.BuyTicketWrapper;
import no.syrorix.mobillett.model.wrapper.CompanyPeriodResponseWrapper;
import no.syrorix.mobillett.model.wrapper.CompanySingleResponseWrapper;
import no.syrorix.mobillett.model.wrapper.CountryCodesWrapper;
import no.syrorix.mobillett.model.wrapper.CreditCardWrapper;
import no.syrorix.mobillett.model.wrapper.FundsWrapper;
import no.syrorix.mobillett.model.wrapper.NewPasswordWrapper;
import no.syrorix.mobillett.model.wrapper.ReBuyTicketWrapper;
import no.syrorix.mobillett.model.wrapper.RoutesWrapper;
import no.syrorix.mobillett.model.wrapper.SendTicketWrapper;
import no.syrorix.mobillett.model.wrapper.SetupWrapper;
import no.syrorix.mobillett.model.wrapper.SubUserWrapper;
import no.syrorix.mobillett.model.wrapper.SuperUserWrapper;
import no.syrorix.mobillett.model.wrapper.TermsWrapper;
import no.syrorix.mobillett.model.wrapper.TicketTypeWrapper;
import no.syrorix.mobillett.model.wrapper.TicketWrapper;
import no.syrorix.mobillett.model.wrapper.UserWrapper;
import no.syrorix.mobillett.model.wrapper.WrapperObject;
import no.syrorix.mobillett.network.NetworkUtilities;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.Preferences;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

@EBean
public class MobillettAPI extends RestServiceAPI {

    /**
     * Log tag shared by the retry logging in RestCallWithAuth.
     */
    private static final String TAG = MobillettAPI.class.getSimpleName();
    /**
     * Bounds the retries in recursiveRunner: attempts made with retries 0 through 4 are caught and
     * retried, and the attempt with retries equal to 5 runs uncaught. A connection failure
     * therefore leads to at most six requests before the exception escapes.
     */
    static final int MAX_CONNECTIONS = 5;
    /**
     * Generated REST client; every endpoint method below sends its parameter map through this
     * object.
     */
    @RestService
    protected MobillettService service;
    /**
     * Context the bean was created with; used for string resources, device details and the
     * application object.
     */
    @RootContext
    protected Context context;
    /**
     * Source of the stored mobile number, password and country code. It stays null until init
     * runs.
     */
    protected Preferences prefs;

    @AfterInject
    protected void init() {
        // Created here rather than at field declaration because context is only injected once the
        // bean exists; the application context is used so the preferences outlive a single
        // activity.
        prefs = new Preferences(context.getApplicationContext());
        // Must be set before the first request, or the service has no base address to resolve
        // endpoint paths against.
        service.setRootUrl(getRootUrl());

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // android 4.3 or earlier: do not keep connections alive
            service.setHeader("Connection", "Close");
        }

        // put the same exception handling for all calls for now
        setDefaultErrorHandler();
        setDefaultInterceptor();
        setDefaultInterceptor();
    }

    /**
     * Installs the request interceptor first and the logging interceptor second on the shared
     * RestTemplate. Spring applies interceptors in list order, and this replaces whatever list was
     * set before.
     */
    private void setInterceptors() {
        ClientHttpRequestInterceptor interceptor = new RestServiceRequestInterceptor(this);
        ClientHttpRequestInterceptor loggingInterceptor = new LoggingInterceptor(this);
        getRestTemplate().setInterceptors(Arrays.asList(interceptor, loggingInterceptor));
    }


    @NonNull
    private String getRootUrl() {
        // Reads the base address from the production string resource, so changing servers means
        // changing that resource.
        return context.getString(R.string.api_url_production);
    }

    @Override
    public RestTemplate getRestTemplate() {
        // Returns the generated service's own template, so interceptors and error handlers set
        // through it apply to every endpoint call.
        return service.getRestTemplate();
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Supplies HTTP Basic credentials from the stored number and password.
     */
    @Override
    public HttpAuthentication getAuthentication() {
        HttpAuthentication authHeader;
        // prefs is only assigned in init, so a header requested earlier falls back to empty
        // credentials instead of throwing.
        if (prefs != null) {
            authHeader = new HttpBasicAuthentication(prefs.getNumber(), prefs.getPassword());
        } else {
            authHeader = new HttpBasicAuthentication("", "");
        }
        return authHeader;
    }

    /**
     * Adds the stored login fields to the given map and returns that same map. It dereferences
     * prefs, so it must only run after init.
     */
    private LinkedMultiValueMap<String, String> setAuthParams(LinkedMultiValueMap<String, String> params) {
        params.add("mobile_number", prefs.getNumber());
        params.add("password", prefs.getPassword());
        params.add("mobile_cc", prefs.getCountryCodeNumber());
        return params;
    }

    /**
     * Adds locale, device id, push token and screen density bucket, then returns the same map so
     * callers can chain further add calls onto it.
     */
    private LinkedMultiValueMap<String, String> setDeviceParams(LinkedMultiValueMap<String, String> params) {
        params.add("locale", NetworkUtilities.getLocale(context.getApplicationContext()));
        params.add("device_id", NetworkUtilities.getDeviceId(context.getApplicationContext()));
        params.add("device_token", context != null ?
                ((MobillettApplication) context.getApplicationContext()).getGcmToken() : "");
        params.add("screen_scale", NetworkUtilities.getDensityBucket(context));
        return params;
    }

    /**
     * Base for every call that authenticates with stored credentials. Subclasses implement
     * run(params) and only add their endpoint-specific keys; executeInternal supplies the common
     * keys and the retry loop.
     */
    abstract class RestCallWithAuth<T> extends AbstractRestCall<T> {

        /**
         * Receives a map that already holds the auth and device keys. Implementations append their
         * own keys and return the service's response.
         */
        public abstract T run(LinkedMultiValueMap<String, String> params) throws Exception;

        /**
         * Runs the call with auth and device params, retrying on connection errors
         * until MAX_CONNECTIONS attempts have failed; the last attempt is not caught.
         */
        private T recursiveRunner(int retries) throws Exception {
            // A new map is built on every attempt. Because add appends rather than replaces,
            // reusing one map across retries would send each key once per attempt.
            LinkedMultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            T returnObject;
            setAuthParams(params);
            setDeviceParams(params);
            // Retries only while under the limit. Once retries reaches MAX_CONNECTIONS, run is
            // called bare and any exception goes to the caller.
            if (retries < MAX_CONNECTIONS) {
                try{
                    returnObject = run(params);
                } catch (ResourceAccessException | EOFException e){
                    retries += 1;
                    Log.e(TAG, "Caught exception using Android API level " + Build.VERSION.SDK_INT + ". Retry number " + retries);
                    // Recursion depth is bounded by MAX_CONNECTIONS, and each level rebuilds its
                    // parameters from scratch.
                    returnObject = recursiveRunner(retries);
                }
            } else {
                returnObject = run(params);
            }
            return returnObject;
        }

        @Override
        public T executeInternal() throws Exception {
            // Starts the counter at zero so the full retry budget is available for each execution.
            return recursiveRunner(0);
        }
    }

    /**
     * Fetches a setup
     *
     * @return SetupWrapper
     * @throws RestServiceException
     */
    public SetupWrapper getSetup(final String languageHash, final String infoPagesUpdateTime) throws RestServiceException {
        // call(...) comes from the base class; its result is cast back to the wrapper type that
        // this call's run method returns.
        return (SetupWrapper) call(new RestCallWithAuth<SetupWrapper>() {
            @Override
            public SetupWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("language", languageHash);
                // A null timestamp is replaced with an empty string so the key is always present
                // in the request.
                params.add("info_page_time_stamp", infoPagesUpdateTime != null ?
                        infoPagesUpdateTime : "");
                return service.getSetup(params);
            }
        });
    }

    /**
     * Fetches all ticket types
     *
     * @return TicketTypeWrapper
     * @throws RestServiceException
     */
    public TicketTypeWrapper getTicketTypes() throws RestServiceException {
        return (TicketTypeWrapper) call(new RestCallWithAuth<TicketTypeWrapper>() {
            @Override
            public TicketTypeWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                // Sends only the auth and device keys. getZoneTicketTypes uses the same endpoint
                // with zone filters added.
                return service.getTicketType(params);
            }
        });
    }

    /**
     * Fetches only avaliable ticket types from origin zone to destination zone
     *
     * @return TicketTypeWrapper
     * @throws RestServiceException
     */
    public TicketTypeWrapper getZoneTicketTypes(final int fromZoneId, final int toZoneId) throws RestServiceException {
        return (TicketTypeWrapper) call(new RestCallWithAuth<TicketTypeWrapper>() {
            @Override
            public TicketTypeWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                // Both zone ids are sent as given, including -1; there is no unset check here,
                // unlike getZoneAndStopParams.
                params.add("from_zone_id", String.valueOf(fromZoneId));
                params.add("to_zone_id", String.valueOf(toZoneId));
                return service.getTicketType(params);
            }
        });
    }

    /**
     * Fetch a list of Terms
     *
     * @return TermsWrapper
     * @throws RestServiceException
     */
    public TermsWrapper getTerms() throws RestServiceException {
        return (TermsWrapper) call(new RestCallWithAuth<TermsWrapper>() {
            @Override
            public TermsWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.getTerms(params);
            }
        });
    }

    /**
     * Fetch a list of CountryCodes
     *
     * @return CountryCodesWrapper
     * @throws RestServiceException
     */
    public CountryCodesWrapper getCountryCallingCodes() throws RestServiceException {
        return (CountryCodesWrapper) call(new RestCallWithAuth<CountryCodesWrapper>() {
            @Override
            public CountryCodesWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.getCountryCodes(params);
            }
        });
    }

    /**
     * Authenticates the mobile with given country code, mobile number, password and a indicator if
     * this is a registration.
     *
     * @param countryCode      the country code as a string
     * @param number           the mobile number
     * @param password         the password
     * @param isRegistration   registration indicator
     * @return a AuthenticateWrapper
     * @throws RestServiceException
     */
    public AuthenticateWrapper doLogin(final String countryCode, final String number, final String password,
                                       final String isRegistration)
            throws RestServiceException {

        // Uses plain RestCall, so neither the stored credentials nor recursiveRunner's retries are
        // involved. The credentials come only from the arguments.
        return (AuthenticateWrapper) call(new RestCall<AuthenticateWrapper>() {
            @Override
            public AuthenticateWrapper run() throws Exception {
                // setDeviceParams returns the map it filled, which lets the login fields be
                // appended to it directly.
                LinkedMultiValueMap<String, String> params = setDeviceParams(new LinkedMultiValueMap<String, String>());
                params.add("mobile_number", number);
                params.add("password", password);
                params.add("mobile_cc", countryCode);
                params.add("is_registration", isRegistration);
                return service.getAuthentication(params);
            }
        });
    }

    /**
     * Order to accept terms
     *
     * @return a UserWrapper
     * @throws RestServiceException
     */
    public UserWrapper doAcceptTerms() throws RestServiceException {
        return (UserWrapper) call(new RestCallWithAuth<UserWrapper>() {
            @Override
            public UserWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.getAcceptTerms(params);
            }
        });
    }

    /**
     * Call for fetching tickets
     *
     * @return TicketWrapper
     * @throws RestServiceException
     */
    public TicketWrapper getTickets() throws RestServiceException {
        return (TicketWrapper) call(new RestCallWithAuth<TicketWrapper>() {
            @Override
            public TicketWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.getTicket(params);
            }
        });
    }

    /**
     * Call for checking status on a pending ticket
     *
     * @return the list of tickets, or null if there was no response
     * @throws RestServiceException
     */
    public List<Ticket> getPendingTicket(final int pendingTicketId) throws RestServiceException {
        // The cast is unchecked because run returns List<Ticket> through the generic call.
        return (List<Ticket>) call(new RestCallWithAuth<List<Ticket>>() {
            @Override
            public List<Ticket> run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("id", "" + pendingTicketId);
                TicketWrapper wrapper = service.getCheckPendingTickets(params);
                // A missing response body yields null instead of an empty list, so callers must
                // check for null.
                return wrapper != null ? wrapper.ticketList : null;
            }
        });
    }

    /**
     * Call for storing a new credit card
     *
     * @param creditCard
     * @return a CreditCardWrapper
     * @throws RestServiceException
     */
    public CreditCardWrapper storeCreditCard(final CreditCard creditCard) throws RestServiceException {
        return (CreditCardWrapper) call(new RestCallWithAuth<CreditCardWrapper>() {
            @Override
            public CreditCardWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                // Only the card id and nickname are sent; other CreditCard fields stay on the
                // device.
                params.add("card", "" + creditCard.getCardId());
                params.add("nickname", creditCard.getNickname());
                return service.storeCreditCard(params);
            }
        });
    }

    /**
     * Call for removing a credit card
     *
     * @param creditCard
     * @return a CreditCardWrapper
     * @throws RestServiceException
     */
    public CreditCardWrapper removeCreditCard(final CreditCard creditCard) throws RestServiceException {
        return (CreditCardWrapper) call(new RestCallWithAuth<CreditCardWrapper>() {
            @Override
            public CreditCardWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("card", "" + creditCard.getCardId());
                return service.removeCreditCard(params);
            }
        });
    }

    /**
     * Call for getting all credit cards
     *
     * @return CreditCardWrapper
     * @throws RestServiceException
     */
    public CreditCardWrapper fetchCreditCard() throws RestServiceException {
        return (CreditCardWrapper) call(new RestCallWithAuth<CreditCardWrapper>() {
            @Override
            public CreditCardWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.fetchCreditCards(params);
            }
        });
    }

    /**
     * Call for buying a ticket
     *
     * @param paymentDataObject
     * @return BuyTicketWrapper
     * @throws RestServiceException
     */
    public BuyTicketWrapper buyTicket(final PaymentDataObject paymentDataObject) throws RestServiceException {
        return (BuyTicketWrapper) call(new RestCallWithAuth<BuyTicketWrapper>() {
            @Override
            public BuyTicketWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {

                // Exactly one of charge_company and paymenttype is sent. A company charge omits
                // the payment type entirely.
                if (paymentDataObject.getPaymentChannel() == PaymentEnum.COMPANY) {
                    params.add("charge_company", String.valueOf(true));
                } else {
                    // The channel is sent as its numeric toInt value rather than its enum name.
                    params.add("paymenttype", String.valueOf(paymentDataObject.getPaymentChannel().toInt()));
                }

                // The card is optional, for example when paying through a channel that has no
                // card.
                if (paymentDataObject.getCard() != null) {
                    params.add("card", "" + paymentDataObject.getCard().getCardId());
                }

                if (paymentDataObject.getTypes() != null) {
                    // Indexes are 1-based and advance only for included types. For example, types
                    // [null, counter 0, counter 2 with id 7, counter 1 with id 9] produce
                    // quantity_1=2, type_1=7, quantity_2=1, type_2=9.
                    int itemIndex = 1;
                    for (PaymentTicketType type : paymentDataObject.getTypes()) {
                        if (type != null && type.getCounter() > 0) {
                            params.add("quantity_" + itemIndex, String.valueOf(type.getCounter()));
                            params.add("type_" + itemIndex, String.valueOf(type.getTypeId()));
                            // The same zone object is read for every item, so each indexed item
                            // gets identical zone and stop keys under its own suffix.
                            ZoneDataObject zdo = paymentDataObject.getZoneObject();
                            if (zdo != null) {
                                // The zone count is always sent when a zone object exists. The
                                // four ids below are sent only when they differ from the -1 unset
                                // value.
                                params.add("number_of_zones_" + itemIndex, String.valueOf(zdo.getZoneDistance()));
                                if (zdo.getZoneFromId() != -1) {
                                    params.add("from_zone_id_" + itemIndex, String.valueOf(zdo.getZoneFromId()));
                                }
                                if (zdo.getZoneToId() != -1) {
                                    params.add("to_zone_id_" + itemIndex, String.valueOf(zdo.getZoneToId()));
                                }
                                if (zdo.getStopFromId() != -1) {
                                    params.add("from_stop_id_" + itemIndex, String.valueOf(zdo.getStopFromId()));
                                }
                                if (zdo.getStopToId() != -1) {
                                    params.add("to_stop_id_" + itemIndex, String.valueOf(zdo.getStopToId()));
                                }
                            }
                            itemIndex++;
                        }
                    }
                }

                // All items travel in one request to the buy endpoint.
                return service.buyTicket(params);
            }
        });
    }

    /**
     * Call for adding a subuser to a superuser
     *
     * @param subUserMobile String
     * @param subUserCC     String
     * @param firstName     String
     * @param lastName      String
     * @return a SubuserWrapper
     * @throws RestServiceException
     */
    public SubUserWrapper addSubUser(final String subUserMobile,
                                     final String subUserCC,
                                     final String firstName,
                                     final String lastName) throws RestServiceException {
        return (SubUserWrapper) call(new RestCallWithAuth<SubUserWrapper>() {
            @Override
            public SubUserWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                // The sub-user's mobile and country code are sent alongside, not in place of, the
                // super-user's stored credentials added by RestCallWithAuth.
                params.add("mobile", subUserMobile);
                params.add("subuser_cc", subUserCC);
                params.add("firstname", firstName);
                params.add("lastname", lastName);
                return service.addSubUser(params);
            }
        });
    }

    /**
     * Call for storing a subuser
     *
     * @param subUserId Int
     * @param firstName String
     * @param lastName  String
     * @return a SubuserWrapper
     * @throws RestServiceException
     */
    public SubUserWrapper storeSubUser(final int subUserId,
                                       final String firstName,
                                       final String lastName) throws RestServiceException {
        return (SubUserWrapper) call(new RestCallWithAuth<SubUserWrapper>() {
            @Override
            public SubUserWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("sub_user_id", "" + subUserId);
                params.add("firstname", firstName);
                params.add("lastname", lastName);
                return service.storeSubUser(params);
            }
        });
    }

    /**
     * Call for deleting a subuser
     *
     * @param subUserId Int
     * @return a SubuserWrapper
     * @throws RestServiceException
     */
    public SubUserWrapper deleteSubUser(final int subUserId) throws RestServiceException {
        return (SubUserWrapper) call(new RestCallWithAuth<SubUserWrapper>() {
            @Override
            public SubUserWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("sub_user_id", String.valueOf(subUserId));
                return service.deleteSubUser(params);
            }
        });
    }

    /**
     * Call for getting all subusers
     *
     * @return a SubuserWrapper
     * @throws RestServiceException
     */
    public SubUserWrapper fetchSubUsers() throws RestServiceException {
        return (SubUserWrapper) call(new RestCallWithAuth<SubUserWrapper>() {
            @Override
            public SubUserWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.fetchSubUsers(params);
            }
        });
    }

    /**
     * Call for authentication of current mobile number.
     *
     * @param countryCode the country code as a string
     * @param number      the mobile number
     * @return a AuthenticateWrapper object with data
     * @throws RestServiceException
     */
    public AuthenticateWrapper authenticateMobile(final String countryCode, final String number) throws RestServiceException {
        // Like doLogin, this uses plain RestCall and sends only device details, number and country
        // code, with no password.
        return (AuthenticateWrapper) call(new RestCall<AuthenticateWrapper>() {
            @Override
            public AuthenticateWrapper run() throws Exception {
                LinkedMultiValueMap<String, String> params = setDeviceParams(new LinkedMultiValueMap<String, String>());
                params.add("mobile_number", number);
                params.add("mobile_cc", countryCode);
                return service.authenticateMobile(params);
            }
        });
    }

    /**
     * Sets a new password for the user
     *
     * @param newPassword String
     * @return a NewPasswordWrapper
     * @throws RestServiceException
     */
    public NewPasswordWrapper setNewPassword(final String newPassword) throws RestServiceException {
        return (NewPasswordWrapper) call(new RestCallWithAuth<NewPasswordWrapper>() {
            @Override
            public NewPasswordWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                // The new password goes under the key pass. The current stored password is still
                // sent as password by setAuthParams.
                params.add("pass", newPassword);
                return service.setNewPassword(params);
            }
        });
    }

    /**
     * Removes a super user for a mobile/user
     *
     * @return a SuperUserWrapper
     * @throws RestServiceException
     */
    public SuperUserWrapper removeSuperUser() throws RestServiceException {
        return (SuperUserWrapper) call(new RestCallWithAuth<SuperUserWrapper>() {
            @Override
            public SuperUserWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.removeSuperUser(params);
            }
        });
    }


    /**
     * Moves a ticket.
     *
     * @param ticketId The ticket to be moved.
     * @return a WrapperObject
     * @throws RestServiceException
     */
    public WrapperObject moveTicket(final int ticketId) throws RestServiceException {
        return (WrapperObject) call(new RestCallWithAuth<WrapperObject>() {
            @Override
            public WrapperObject run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("ticketId", "" + ticketId);
                return service.moveTicket(params);
            }
        });
    }

    /**
     * Fetches a users funds
     *
     * @return a FundsWrapper
     * @throws RestServiceException
     */
    public FundsWrapper fetchFunds() throws RestServiceException {
        return (FundsWrapper) call(new RestCallWithAuth<FundsWrapper>() {
            @Override
            public FundsWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.fetchFunds(params);
            }
        });
    }

    /**
     * Refill users account.
     *
     * @param amount       the amount, sent as a whole number
     * @param creditCardId Integer
     * @return a UserWrapper
     * @throws RestServiceException
     */
    public UserWrapper refillAccount(float amount, int creditCardId) throws RestServiceException {
        // Truncated toward zero once, before the call, so every retry sends the same text. For
        // example, 149.99 is sent as "149" and -3.7 as "-3".
        final String amountText = String.valueOf((int) amount);
        return (UserWrapper) call(new RestCallWithAuth<UserWrapper>() {
            @Override
            public UserWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                // creditCardId is effectively final, which lets the anonymous class capture it
                // without a final modifier.
                params.add("card", "" + creditCardId);
                params.add("amount", amountText);
                return service.refillAccount(params);
            }
        });
    }

    /**
     * Tells the server that a extend message is read
     *
     * @param extendMessageId The extend message id in question
     * @return a WrapperObject
     * @throws RestServiceException
     */
    public WrapperObject setExtendMessageRead(final int extendMessageId) throws RestServiceException {
        return (WrapperObject) call(new RestCallWithAuth<WrapperObject>() {
            @Override
            public WrapperObject run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("user_message_id", "" + extendMessageId);
                return service.setExtendMessageRead(params);
            }
        });
    }

    /**
     * Activates a ticket on server
     *
     * @param ticketId int id for ticket to activate
     * @return a ActivateTicketWrapper
     * @throws RestServiceException
     */
    public ActivateTicketWrapper activateTicket(final int ticketId) throws RestServiceException {
        return (ActivateTicketWrapper) call(new RestCallWithAuth<ActivateTicketWrapper>() {
            @Override
            public ActivateTicketWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("ticketId", "" + ticketId);
                return service.activateTicket(params);
            }
        });
    }

    /**
     * Order a reBuy for a ticket on server
     *
     * @param ticketId              int id for ticket to rebuy
     * @param reverseTicketDirection true if you want the direction to be reversed else false
     * @return a ReBuyTicketWrapper
     * @throws RestServiceException
     */
    public ReBuyTicketWrapper reBuyTicket(final int ticketId, final boolean reverseTicketDirection) throws RestServiceException {
        return (ReBuyTicketWrapper) call(new RestCallWithAuth<ReBuyTicketWrapper>() {
            @Override
            public ReBuyTicketWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("ticketId", "" + ticketId);
                // Boolean.toString sends the literal text true or false.
                params.add("reverseTicketDirection", Boolean.toString(reverseTicketDirection));
                return service.reBuyTicket(params);
            }
        });
    }

    /**
     * Order a ticket to be send to another user
     *
     * @param sendTicketWrapper SendTicketWrapper with ticket data and users mobile number
     * @return a WrapperObject
     * @throws RestServiceException
     */
    public WrapperObject sendTicket(final SendTicketWrapper sendTicketWrapper) throws RestServiceException {
        return (WrapperObject) call(new RestCallWithAuth<WrapperObject>() {
            @Override
            public WrapperObject run(LinkedMultiValueMap<String, String> params) throws Exception {
                // The ticket id and the recipient's country code and number are read from the
                // wrapper at each attempt.
                params.add("ticketId", "" + sendTicketWrapper.getTicketId());
                params.add("sendto_mobile_cc", sendTicketWrapper.getUserToCountryCode());
                params.add("sendto_mobile_number", sendTicketWrapper.getUserToMobileNumber());
                return service.sendTicketToUser(params);
            }
        });
    }

    /**
     * Order a ticket to be emailed to user
     *
     * @param ticketId int
     * @param email    String
     * @return a WrapperObject
     * @throws RestServiceException
     */
    public WrapperObject sendEmail(final int ticketId, final String email) throws RestServiceException {
        return (WrapperObject) call(new RestCallWithAuth<WrapperObject>() {
            @Override
            public WrapperObject run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("id", "" + ticketId);
                params.add("email", email);
                return service.sendEmail(params);
            }
        });
    }

    /**
     * Register a push token on server
     *
     * @param deviceId String
     * @param token    String
     * @return a WrapperObject
     * @throws RestServiceException
     */
    public WrapperObject registerToken(final String deviceId, final String token) throws RestServiceException {
        return (WrapperObject) call(new RestCallWithAuth<WrapperObject>() {
            @Override
            public WrapperObject run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("device_id", deviceId);
                params.add("device_token", token);
                return service.registerToken(params);
            }
        });
    }

    /**
     * Removes a push token on server
     *
     * @param deviceId String
     * @return a WrapperObject
     * @throws RestServiceException
     */
    public WrapperObject unregisterToken(final String deviceId) throws RestServiceException {
        return (WrapperObject) call(new RestCallWithAuth<WrapperObject>() {
            @Override
            public WrapperObject run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("device_id", deviceId);
                return service.unregisterToken(params);
            }
        });
    }

    /**
     * Stores a users firstname, lastname and emailaddress
     *
     * @param firstname  String
     * @param lastname   String
     * @param emailaddress String
     * @return a UserWrapper
     * @throws RestServiceException
     */
    public UserWrapper storeUserData(final String firstname, final String lastname, final String emailaddress) throws RestServiceException {
        return (UserWrapper) call(new RestCallWithAuth<UserWrapper>() {
            @Override
            public UserWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.add("firstname", firstname);
                params.add("lastname", lastname);
                params.add("email", emailaddress);
                return service.storeUserData(params);
            }

        });
    }

    /**
     * Checks the price for periods
     *
     * @param zoneDataObject ZoneDataObject
     * @return a TicketTypeWrapper
     * @throws RestServiceException
     */
    public TicketTypeWrapper checkPeriodPrices(final ZoneDataObject zoneDataObject) throws RestServiceException {
        return (TicketTypeWrapper) call(new RestCallWithAuth<TicketTypeWrapper>() {
            @Override
            public TicketTypeWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                // transportmeans_id is always sent here, even when toInt returns -1; the company
                // price methods skip that value.
                params.add("transportmeans_id", "" + zoneDataObject.getTransportMean().toInt());
                // In this area case the from-zone id is reused for all four zone and stop keys.
                // For example, a from-zone of 12 sends 12 as from_stop_id, to_stop_id,
                // from_zone_id and to_zone_id.
                if (zoneDataObject.isStorZoneArea()) {
                    int storZoneID = zoneDataObject.getZoneFromId();
                    params.add("from_stop_id", "" + storZoneID);
                    params.add("to_stop_id", "" + storZoneID);
                    params.add("from_zone_id", "" + storZoneID);
                    params.add("to_zone_id", "" + storZoneID);
                } else {
                    // Merges in the zone and stop keys that are set. None of them collides with
                    // the auth or device keys, so Map.putAll only adds entries.
                    params.putAll(getZoneAndStopParams(zoneDataObject));
                }
                return service.checkPeriodPrices(params);
            }
        });
    }

    /**
     * Checks the price for singles. If you want company prices, use checkCompanySinglePrices()
     *
     * @return a TicketTypeWrapper
     * @throws RestServiceException
     */
    public TicketTypeWrapper checkSinglePrices(final ZoneDataObject zoneDataObject) throws RestServiceException {
        // A null zone object or one with no zone selected falls back to the plain ticket type list
        // instead of a price check.
        if (zoneDataObject != null && zoneDataObject.isZoneSelected()) {
            return (TicketTypeWrapper) call(new RestCallWithAuth<TicketTypeWrapper>() {
                @Override
                public TicketTypeWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                    params.add("transportmeans_id", "" + zoneDataObject.getTransportMean().toInt());
                    if (zoneDataObject.isStorZoneArea()) {
                        int storZoneID = zoneDataObject.getZoneFromId();
                        params.add("from_stop_id", "" + storZoneID);
                        params.add("to_stop_id", "" + storZoneID);
                        params.add("from_zone_id", "" + storZoneID);
                        params.add("to_zone_id", "" + storZoneID);
                    } else {
                        params.putAll(getZoneAndStopParams(zoneDataObject));
                    }
                    return service.checkSinglePrices(params);
                }
            });
        } else {
            // Same request as getTicketTypes: only the auth and device keys go to the ticket type
            // endpoint.
            return (TicketTypeWrapper) call(new RestCallWithAuth<TicketTypeWrapper>() {
                @Override
                public TicketTypeWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                    return service.getTicketType(params);
                }
            });
        }
    }

    /**
     * Checks company single prices
     *
     * @param zoneDataObject        ZoneDataObject
     * @param ticketTypeCategoryId int
     * @return a Company response
     * @throws RestServiceException
     */
    public CompanySingleResponseWrapper checkCompanySinglePrices(final ZoneDataObject zoneDataObject, final int ticketTypeCategoryId) throws RestServiceException {
        return (CompanySingleResponseWrapper) call(new RestCallWithAuth<CompanySingleResponseWrapper>() {
            @Override
            public CompanySingleResponseWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                // Unlike the single and period checks, there is no area case here. Unset ids are
                // simply left out by getZoneAndStopParams.
                params.putAll(getZoneAndStopParams(zoneDataObject));
                // A transport mean of -1 means none was chosen, and the key is then left out.
                if (zoneDataObject.getTransportMean().toInt() != -1) {
                    params.add("transportmeans_id", "" + zoneDataObject.getTransportMean().toInt());
                }
                // -1 means no category filter, so the key is left out and the server receives zone
                // and stop data only.
                if (ticketTypeCategoryId != -1) {
                    params.add("tickettypeCategoryId", "" + ticketTypeCategoryId);
                }
                return service.checkCompanySinglePrices(params);
            }
        });
    }

    /**
     * Checks company prices for periods
     *
     * @param zoneDataObject        ZoneDataObject
     * @param ticketTypeId int
     * @return a Company response
     * @throws RestServiceException
     */
    public CompanyPeriodResponseWrapper checkCompanyPeriodPrices(final ZoneDataObject zoneDataObject, final int ticketTypeId) throws RestServiceException {
        return (CompanyPeriodResponseWrapper) call(new RestCallWithAuth<CompanyPeriodResponseWrapper>() {
            @Override
            public CompanyPeriodResponseWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                params.putAll(getZoneAndStopParams(zoneDataObject));
                if (zoneDataObject.getTransportMean().toInt() != -1) {
                    params.add("transportmeans_id", "" + zoneDataObject.getTransportMean().toInt());
                }
                // As with the category above, -1 means no ticket type filter.
                if (ticketTypeId != -1) {
                    params.add("ticketTypeId", "" + ticketTypeId);
                }
                return service.checkCompanyPeriodPrices(params);
            }
        });
    }

    /**
     * Fetches boat Routes
     *
     * @return a RoutesWrapper
     * @throws RestServiceException
     */
    public RoutesWrapper getBoatRoutes() throws RestServiceException {
        return (RoutesWrapper) call(new RestCallWithAuth<RoutesWrapper>() {
            @Override
            public RoutesWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.getBoatRoutes(params);
            }
        });
    }

    /**
     * Fetches boat Route periods
     *
     * @return a RoutesWrapper
     * @throws RestServiceException
     */
    public RoutesWrapper getBoatRoutesPeriod() throws RestServiceException {
        return (RoutesWrapper) call(new RestCallWithAuth<RoutesWrapper>() {
            @Override
            public RoutesWrapper run(LinkedMultiValueMap<String, String> params) throws Exception {
                return service.getBoatRoutesPeriod(params);
            }
        });
    }

    /**
     * @param zdo The ZoneDataObject to read data and put them into Param object.
     * @return a LinkedMultiValueMap with data.
     */
    private LinkedMultiValueMap<String, String> getZoneAndStopParams(ZoneDataObject zdo) {
        // Builds a separate map that callers merge in with putAll, and adds only ids that are not
        // -1. For example, from-zone 3, from-stop -1, to-zone 5 and to-stop -1 give just
        // from_zone_id=3 and to_zone_id=5.
        LinkedMultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        if (zdo.getZoneFromId() != -1) {
            params.add("from_zone_id", Integer.toString(zdo.getZoneFromId()));
        }
        if (zdo.getStopFromId() != -1) {
            params.add("from_stop_id", Integer.toString(zdo.getStopFromId()));
        }
        if (zdo.getZoneToId() != -1) {
            params.add("to_zone_id", Integer.toString(zdo.getZoneToId()));
        }
        if (zdo.getStopToId() != -1) {
            params.add("to_stop_id", Integer.toString(zdo.getStopToId()));
        }
        return params;
    }
}
