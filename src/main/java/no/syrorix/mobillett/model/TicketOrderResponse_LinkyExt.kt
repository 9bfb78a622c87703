package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/** Opened in the external payment app: only its url is used. */
val TicketOrderResponse.externalPaymentAppUrlLink: Link<Any>
    @Throws(NoSuchLinkException::class)
    get() = getLink("externalPaymentAppUrl")

/** POST without a body, once the external payment app has authorized the payment. */
val TicketOrderResponse.completeExternalPaymentAppPaymentLinkLink: Link<Any>
    @Throws(NoSuchLinkException::class)
    get() = getLink("completeExternalPaymentAppPaymentLink")
