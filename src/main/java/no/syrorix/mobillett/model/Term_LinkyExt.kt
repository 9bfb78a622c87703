package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/** A web page: only its url is used. */
@Throws(NoSuchLinkException::class)
fun Term.getMoreInfoLink(): Link<Any> = getLink("moreInfo")
