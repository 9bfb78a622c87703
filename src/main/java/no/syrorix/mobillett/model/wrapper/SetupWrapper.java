/*
 * Gson model of a setup response. It gathers in one object the authenticated flag, logged-in user,
 * message, server time, config, ticket types, tickets, sub users, credit cards, info pages and
 * their sections, extended messages, superuser, simple ticket zones and geo data. It implements
 * Serializable, so every field's runtime type must be serializable for Java serialization of an
 * instance to succeed. Its parent WrapperObject is not Serializable, so Java serialization does
 * not keep the inherited error field.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import no.syrorix.mobillett.model.Config;
import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.ExtendedMessage;
import no.syrorix.mobillett.model.GeoFileExceptions;
import no.syrorix.mobillett.model.GeoZoneCluster;
import no.syrorix.mobillett.model.Infopage;
import no.syrorix.mobillett.model.InfopageSection;
import no.syrorix.mobillett.model.SubUser;
import no.syrorix.mobillett.model.Superuser;
import no.syrorix.mobillett.model.Ticket;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.TicketZoneSimple;
import no.syrorix.mobillett.model.User;

public class SetupWrapper extends WrapperObject implements Serializable {

    @SerializedName("authed")
    public boolean isAuthenticated;

    @SerializedName("user")
    public User user;                               // logged in user

    @SerializedName("msg")
    public String message;

    @SerializedName("tickettypes")
    public List<TicketType> ticketTypes;

    @SerializedName("subusers")
    public List<SubUser> subUsers;

    /**
     * Gson needs a JSON number here that fits in a long.
     */
    @SerializedName("time")
    public long serverTime;

    @SerializedName("infopages")
    public List<Infopage> infopages;

    @SerializedName("config")
    public Config config;

    @SerializedName("infopagesections")
    public List<InfopageSection> infopageSections;

    @SerializedName("tickets")
    public List<Ticket> tickets;

    @SerializedName("creditcards")
    public List<CreditCard> creditCards;

    @SerializedName("messages")
    public List<ExtendedMessage> extendedMessages;

    @SerializedName("superuser")
    public Superuser superuser;

    @SerializedName("ticketZonesSimple")
    public List<TicketZoneSimple> ticketZoneSimples;

    /**
     * A single object under "geo_file_exceptions", while "geo_zone_clusters" below is read as a
     * list.
     */
    @SerializedName("geo_file_exceptions")
    public GeoFileExceptions geoFileExceptions;

    @SerializedName("geo_zone_clusters")
    public List<GeoZoneCluster> geoZoneCluster;
}
