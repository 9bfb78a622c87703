/*
 * Declares the backend calls as a REST client interface, from which the AndroidAnnotations Spring
 * REST extension generates the implementation. Each method POSTs its parameter map, written as
 * form fields by the form converter, to a .json path and expects JSON that Gson decodes into the
 * declared wrapper type. The annotation gives no root URL, so it has to be set through setRootUrl
 * before any call. The generated calls run synchronously on the calling thread and, with the
 * default RestTemplate, throw a RestClientException on HTTP or network errors.
 */
package no.syrorix.mobillett.api;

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
import no.syrorix.mobillett.model.wrapper.SetupWrapper;
import no.syrorix.mobillett.model.wrapper.SubUserWrapper;
import no.syrorix.mobillett.model.wrapper.SuperUserWrapper;
import no.syrorix.mobillett.model.wrapper.TermsWrapper;
import no.syrorix.mobillett.model.wrapper.TicketTypeWrapper;
import no.syrorix.mobillett.model.wrapper.TicketWrapper;
import no.syrorix.mobillett.model.wrapper.UserWrapper;
import no.syrorix.mobillett.model.wrapper.WrapperObject;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientHeaders;
import org.androidannotations.rest.spring.api.RestClientRootUrl;
import org.androidannotations.rest.spring.api.RestClientSupport;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;

@Rest(converters = {FormHttpMessageConverter.class, GsonHttpMessageConverter.class})
@Accept("application/json")
public interface MobillettService extends RestClientRootUrl, RestClientSupport, RestClientHeaders {

	// Paths are relative to the root URL and spelled as literals; they equal the CONNECTION_
	// values in ApiParamNames with .json added.
	@Post("setup.json")
	SetupWrapper getSetup(@Body LinkedMultiValueMap params);

	// auth_mobile and auth both decode into AuthenticateWrapper.
	@Post("auth_mobile.json")
	AuthenticateWrapper authenticateMobile(@Body LinkedMultiValueMap params);

	@Post("auth.json")
	AuthenticateWrapper getAuthentication(@Body LinkedMultiValueMap params);

	@Post("funds.json")
	FundsWrapper fetchFunds(@Body LinkedMultiValueMap params);

	// refill, like store_userdata and terms_accepted, decodes into UserWrapper.
	@Post("refill.json")
	UserWrapper refillAccount(@Body LinkedMultiValueMap params);

	@Post("set_password.json")
	NewPasswordWrapper setNewPassword(@Body LinkedMultiValueMap params);


	// The four sub-user calls share SubUserWrapper, so which answer it holds is known from the
	// call made, not from the type.
	@Post("add_sub_user.json")
	SubUserWrapper addSubUser(@Body LinkedMultiValueMap params);

	@Post("store_sub_user.json")
	SubUserWrapper storeSubUser(@Body LinkedMultiValueMap params);

	@Post("fetch_subusers.json")
	SubUserWrapper fetchSubUsers(@Body LinkedMultiValueMap map);

	@Post("remove_sub_user.json")
	SubUserWrapper deleteSubUser(@Body LinkedMultiValueMap params);

	@Post("store_userdata.json")
	UserWrapper storeUserData(@Body LinkedMultiValueMap params);

	@Post("country_calling_codes.json")
	CountryCodesWrapper getCountryCodes(@Body LinkedMultiValueMap params);


	// Route single and period prices both come back as TicketTypeWrapper, the same type that
	// tickettypes returns.
	@Post("routesingleprices.json")
	TicketTypeWrapper checkSinglePrices(@Body LinkedMultiValueMap params);

	@Post("routeperiodprices.json")
	TicketTypeWrapper checkPeriodPrices(@Body LinkedMultiValueMap params);

	// Company prices use separate wrappers for single and period tickets.
	@Post("companyprices.json")
	CompanySingleResponseWrapper checkCompanySinglePrices(@Body LinkedMultiValueMap params);

	@Post("companyperiodprices.json")
	CompanyPeriodResponseWrapper checkCompanyPeriodPrices(@Body LinkedMultiValueMap params);


	// check_pending and tickets both decode into TicketWrapper.
	@Post("check_pending.json")
	TicketWrapper getCheckPendingTickets(@Body LinkedMultiValueMap params);

	@Post("rebuy_ticket.json")
	ReBuyTicketWrapper reBuyTicket(@Body LinkedMultiValueMap params);

	@Post("activateticket.json")
	ActivateTicketWrapper activateTicket(@Body LinkedMultiValueMap params);

	@Post("terms_accepted.json")
	UserWrapper getAcceptTerms(@Body LinkedMultiValueMap params);

	@Post("tickettypes.json")
	TicketTypeWrapper getTicketType(@Body LinkedMultiValueMap params);

	@Post("buyticket.json")
	BuyTicketWrapper buyTicket(@Body LinkedMultiValueMap params);


	@Post("getroutes.json")
	RoutesWrapper getBoatRoutes(@Body LinkedMultiValueMap params);

	@Post("getroutesperiod.json")
	RoutesWrapper getBoatRoutesPeriod(@Body LinkedMultiValueMap params);


	// These two calls, along with the ticket move, email, send-to-user and message-read calls,
	// read their reply only as the base WrapperObject type.
	@Post("register_device_token.json")
	WrapperObject registerToken(@Body LinkedMultiValueMap params);

	@Post("unregister_device_token.json")
	WrapperObject unregisterToken(@Body LinkedMultiValueMap params);


	// Store, remove and fetch of cards all return CreditCardWrapper.
	@Post("store_creditcard.json")
	CreditCardWrapper storeCreditCard(@Body LinkedMultiValueMap params);

	@Post("remove_creditcard.json")
	CreditCardWrapper removeCreditCard(@Body LinkedMultiValueMap params);

	@Post("fetch_creditcards.json")
	CreditCardWrapper fetchCreditCards(@Body LinkedMultiValueMap params);


	@Post("tickets.json")
	TicketWrapper getTicket(@Body LinkedMultiValueMap params);

	@Post("movetickettodevice.json")
	WrapperObject moveTicket(@Body LinkedMultiValueMap params);

	@Post("terms.json")
	TermsWrapper getTerms(@Body LinkedMultiValueMap params);

	@Post("sendbyemail.json")
	WrapperObject sendEmail(@Body LinkedMultiValueMap params);

	@Post("send_ticket_to_user.json")
	WrapperObject sendTicketToUser(@Body LinkedMultiValueMap params);

	@Post("set_message_read.json")
	WrapperObject setExtendMessageRead(@Body LinkedMultiValueMap params);

	@Post("remove_super_user.json")
	SuperUserWrapper removeSuperUser(@Body LinkedMultiValueMap params);

}
