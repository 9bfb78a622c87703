/*
 * Holds the backend's request parameter keys and endpoint names as string constants. Each
 * CONNECTION_ value, and TERMS, equals a path in MobillettService minus its .json suffix. That
 * interface writes its paths as literals, though, so renaming an endpoint means changing both
 * places by hand. Values must match the server's spelling exactly, and that spelling mixes
 * snake_case and camelCase keys.
 */
package no.syrorix.mobillett.api;

/**
 * Simple holder class for backend api parameter names.
 */
public class ApiParamNames {
	// Authentication names
	public static final String USER_NUMBER = "mobile_number";
	public static final String USER_PASSWORD = "password";
	public static final String USER_CC_NUMBER = "mobile_cc";
	public static final String USER_IS_REGISTRATION = "is_registration";

	public static final String APP_LANG_HASH = "language";
	public static final String APP_SCREEN_SCALE = "screen_scale";
	public static final String APP_USER_FIRST_NAME = "firstname";
	public static final String APP_USER_LAST_NAME = "lastname";

	public static final String APP_EMAIL = "email";
	public static final String APP_INFO_PAGE_TIME = "info_page_time_stamp";
	public static final String APP_LOCALE = "locale";
	/**
	 * This is a separate key from USER_PASSWORD: "pass" rather than "password".
	 */
	public static final String APP_NEW_PASSWORD = "pass";

	public static final String APP_SUB_USER_ID = "sub_user_id";
	/**
	 * Sub-user keys differ from the main user's keys: "mobile" and "subuser_cc" rather than
	 * "mobile_number" and "mobile_cc".
	 */
	public static final String APP_SUB_USER_NUMBER = "mobile";
	public static final String APP_SUB_USER_CODE = "subuser_cc";

	public static final String APP_TRANSPORT_MEANS_ID = "transportmeans_id";
	/**
	 * These three keys are camelCase, while most keys around them are snake_case.
	 */
	public static final String APP_TICKET_TYPE_CATEGORY_ID = "tickettypeCategoryId";
	public static final String APP_TICKET_TYPE_ID = "ticketTypeId";

	public static final String APP_PRICES_FROM_STOP_ID = "from_stop_id";
	public static final String APP_PRICES_TO_STOP_ID = "to_stop_id";
	/**
	 * These have the same text as APP_FROM_ZONE and APP_TO_ZONE below, so either pair writes the
	 * same key.
	 */
	public static final String APP_PRICES_FROM_ZONE_ID = "from_zone_id";
	public static final String APP_PRICES_TO_ZONE_ID = "to_zone_id";

	public static final String APP_PAYMENT_TYPE = "paymenttype";
	public static final String APP_COMPANY_PAYMENT = "charge_company";
	public static final String APP_SEND_CC_NUMBER = "sendto_mobile_cc";
	public static final String APP_SEND_MOBILE = "sendto_mobile_number";

	public static final String APP_CREDIT_CARD_NAME = "nickname";
	public static final String APP_CREDIT_CARD_ID = "card";
	public static final String APP_AMOUNT = "amount";

	public static final String APP_EXTEND_MESSAGE_ID = "user_message_id";
	/**
	 * This key is camelCase like the ticket type keys, unlike user_message_id just above.
	 */
	public static final String APP_TICKET_ID = "ticketId";

	// Device ID and Token
	public static final String DEVICE_ID = "device_id";
	public static final String DEVICE_TOKEN = "device_token";

	// Connections and parameter names
	public static final String TERMS = "terms";
	/**
	 * Endpoint names start here; TERMS above is one as well, though it lacks the CONNECTION_
	 * prefix.
	 */
	public static final String CONNECTION_SETUP = "setup";
	public static final String CONNECTION_AUTH_MOBILE = "auth_mobile";
	public static final String CONNECTION_AUTH = "auth";
	public static final String CONNECTION_FUNDS = "funds";
	public static final String CONNECTION_REFILL = "refill";
	/**
	 * set_password pairs with setNewPassword in MobillettService, which decodes its reply as
	 * NewPasswordWrapper.
	 */
	public static final String CONNECTION_PASSWORD = "set_password";

	public static final String CONNECTION_ADD_SUB_USER = "add_sub_user";
	public static final String CONNECTION_STORE_SUB_USER = "store_sub_user";
	public static final String CONNECTION_FETCH_SUB_USERS = "fetch_subusers";
	public static final String CONNECTION_DELETE_SUB_USER = "remove_sub_user";
	public static final String CONNECTION_STORE_USER = "store_userdata";
	public static final String CONNECTION_REMOVE_SUPER_USER = "remove_super_user";
	public static final String CONNECTION_COUNTRY_CODE = "country_calling_codes";

	/**
	 * These duplicate APP_PRICES_FROM_ZONE_ID and APP_PRICES_TO_ZONE_ID in value.
	 */
	public static final String APP_FROM_ZONE = "from_zone_id";
	public static final String APP_TO_ZONE = "to_zone_id";
	/**
	 * Unlike most keys, this one ends with an underscore.
	 */
	public static final String APP_NUMBER_OF_ZONES = "number_of_zones_";

	public static final String APP_REVERSE_DIRECTION = "reverseTicketDirection";

	/**
	 * The two route price endpoints reply with TicketTypeWrapper, while the two company price
	 * endpoints each reply with their own company wrapper.
	 */
	public static final String CONNECTION_SINGLE_PRICES = "routesingleprices";
	public static final String CONNECTION_PERIOD_PRICES = "routeperiodprices";
	public static final String CONNECTION_COMPANY_SINGLE_PRICES = "companyprices";
	public static final String CONNECTION_COMPANY_PERIOD_PRICES = "companyperiodprices";

	public static final String CONNECTION_PENDING_TICKETS = "check_pending";
	public static final String CONNECTION_REBUY_TICKET = "rebuy_ticket";
	public static final String CONNECTION_ACTIVATE_TICKET = "activateticket";
	public static final String CONNECTION_ACCEPT_TERMS = "terms_accepted";
	public static final String CONNECTION_TICKET_TYPE = "tickettypes";
	public static final String CONNECTION_BUY_TICKET = "buyticket";

	public static final String CONNECTION_BOAT_ROUTES = "getroutes";
	public static final String CONNECTION_BOAT_ROUTES_PERIOD = "getroutesperiod";
	/**
	 * These six keys end with an underscore, so from_stop_id_ and from_zone_id_ are distinct from
	 * the from_stop_id and from_zone_id keys above.
	 */
	public static final String APP_FROM_STOP_ID = "from_stop_id_";
	public static final String APP_TO_STOP_ID = "to_stop_id_";
	public static final String APP_QUANTITY = "quantity_";
	public static final String APP_TICKET_TYPE = "type_";
	public static final String APP_FROM_ZONE_ID = "from_zone_id_";
	public static final String APP_TO_ZONE_ID = "to_zone_id_";

	/**
	 * These pair with registerToken and unregisterToken in MobillettService, both of which decode
	 * their reply only as WrapperObject.
	 */
	public static final String CONNECTION_REGISTER_TOKEN = "register_device_token";
	public static final String CONNECTION_UNREGISTER_TOKEN = "unregister_device_token";

	public static final String CONNECTION_STORE_CREDIT_CARD = "store_creditcard";
	public static final String CONNECTION_REMOVE_CREDIT_CARD = "remove_creditcard";
	public static final String CONNECTION_FETCH_CREDIT_CARD = "fetch_creditcards";

	/**
	 * CONNECTION_TICKETS and CONNECTION_PENDING_TICKETS both pair with calls that decode into
	 * TicketWrapper.
	 */
	public static final String CONNECTION_TICKETS = "tickets";
	public static final String CONNECTION_MOVE_TICKET = "movetickettodevice";
	public static final String CONNECTION_SEND_EMAIL = "sendbyemail";
	public static final String CONNECTION_SEND_TICKET = "send_ticket_to_user";
	public static final String CONNECTION_MESSAGE_READ = "set_message_read";

}
