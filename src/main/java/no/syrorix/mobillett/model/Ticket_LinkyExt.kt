package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/*
 * The links of a ticket. A ticket has only the links of what can be done with it now, so a
 * missing link (NoSuchLinkException) means the action is not offered.
 */

/** POST an EmailReceiptRequest. */
@Throws(NoSuchLinkException::class)
fun Ticket.getReceiptLink(): Link<Any> = getLink("receipt")

/** POST without a body. */
@Throws(NoSuchLinkException::class)
fun Ticket.getMoveTicketToDeviceLink(): Link<MovedTicketResponse> =
    getLink(MovedTicketResponse::class.java, "moveTicketToDevice")

/** POST without a body. */
@Throws(NoSuchLinkException::class)
fun Ticket.getActivateTicketLink(): Link<Any> = getLink("activateTicket")

/** POST a ReBuyTicketOrderRequest. */
val Ticket.rebuyLink: Link<TicketOrderResponse>
    @Throws(NoSuchLinkException::class)
    get() = getLink(TicketOrderResponse::class.java, "rebuy")

/** An image: only its url is used. */
@Throws(NoSuchLinkException::class)
fun Ticket.getQrCodeLink(): Link<Any> = getLink("qrCode")

/** An image: only its url is used. */
@Throws(NoSuchLinkException::class)
fun Ticket.getPictogramLink(): Link<Any> = getLink("pictogram")

/** An image: only its url is used. */
@Throws(NoSuchLinkException::class)
fun Ticket.getOperatorLogoLink(): Link<Any> = getLink("operatorLogo")
