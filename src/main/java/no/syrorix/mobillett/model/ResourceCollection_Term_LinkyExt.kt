package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/** POST a TermsConsentRequest. */
@Throws(NoSuchLinkException::class)
fun ResourceCollection_Term.getConsentLink(): Link<Any> = getLink("consent")
