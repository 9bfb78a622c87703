package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/** Where the payment app is downloaded from: only its url is used. */
val PaymentMethodExternalApp.externalPaymentAppDownloadURLLink: Link<Any>
    @Throws(NoSuchLinkException::class)
    get() = getLink("externalPaymentAppDownloadURL")
