package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/** An image: only its url is used. */
val PaymentMethodGroupAccount.iconLink: Link<Any>
    @Throws(NoSuchLinkException::class)
    get() = getLink("icon")
