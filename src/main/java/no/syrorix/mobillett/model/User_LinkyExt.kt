package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/*
 * The links of a user. Each accessor gives the resource's own Link object for the relation, so
 * what a fetch of it stored stays readable through getResource().
 */

@Throws(NoSuchLinkException::class)
fun User.getPaymentChannelsLink(): Link<ResourceCollection_PaymentChannel> =
    getLink(ResourceCollection_PaymentChannel::class.java, "paymentChannels")

/** Only a sub user has it. */
@Throws(NoSuchLinkException::class)
fun User.getParentUserLink(): Link<ParentUser> = getLink(ParentUser::class.java, "parentUser")

@Throws(NoSuchLinkException::class)
fun User.getTicketsLink(): Link<ResourceCollection_Ticket> = getLink(ResourceCollection_Ticket::class.java, "tickets")

val User.ticketsLink: Link<ResourceCollection_Ticket>
    @JvmName("ticketsLinkProperty")
    @Throws(NoSuchLinkException::class)
    get() = getTicketsLink()

val User.flexDiscountInfoLink: Link<FlexDiscountInfoPage>
    @Throws(NoSuchLinkException::class)
    get() = getLink(FlexDiscountInfoPage::class.java, "flexDiscountInfo")

@Throws(NoSuchLinkException::class)
fun User.getCarsLink(): Link<ResourceCollection_Car> = getLink(ResourceCollection_Car::class.java, "cars")

/** POST an OrderSummaryRequest. */
val User.orderSummaryLink: Link<OrderSummaryResponse>
    @Throws(NoSuchLinkException::class)
    get() = getLink(OrderSummaryResponse::class.java, "orderSummary")

/** POST a TicketOrderRequest. */
@Throws(NoSuchLinkException::class)
fun User.getTicketOrderLink(): Link<TicketOrderResponse> = getLink(TicketOrderResponse::class.java, "ticketOrder")

/** POST an OrderSummaryRequest; only the amount comes back. */
@Throws(NoSuchLinkException::class)
fun User.getPurchaseAmountLink(): Link<OrderSummaryAmountOnlyResponse> =
    getLink(OrderSummaryAmountOnlyResponse::class.java, "purchaseAmount")

@Throws(NoSuchLinkException::class)
fun User.getTermsLink(): Link<ResourceCollection_Term> = getLink(ResourceCollection_Term::class.java, "terms")

@Throws(NoSuchLinkException::class)
fun User.getDeletewarningsLink(): Link<ResourceCollection_DeleteWarning> =
    getLink(ResourceCollection_DeleteWarning::class.java, "deletewarnings")

@Throws(NoSuchLinkException::class)
fun User.getParkingTokenLink(): Link<UserToken> = getLink(UserToken::class.java, "parkingToken")
