package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/*
 * The links the parking and information screens follow. The parking links are fetched with
 * SkanparkAPI, whose client sends the parking token.
 */

@Throws(NoSuchLinkException::class)
fun User.getParkingPermitsLink(): Link<ResourceCollection_ParkingTicket> =
    getLink(ResourceCollection_ParkingTicket::class.java, "parkingPermits")

@Throws(NoSuchLinkException::class)
fun User.getParkingOptionsLink(): Link<ResourceCollection_ParkingOption> =
    getLink(ResourceCollection_ParkingOption::class.java, "parkingOptions")

/** POST a SwapCarRequest; the user's permits come back. */
@Throws(NoSuchLinkException::class)
fun User.getSwapCarLink(): Link<ResourceCollection_ParkingTicket> =
    getLink(ResourceCollection_ParkingTicket::class.java, "swapCar")

@Throws(NoSuchLinkException::class)
fun RootResource.getInfopageSectionsLink(): Link<ResourceCollection_InfopageSection> =
    getLink(ResourceCollection_InfopageSection::class.java, "infopageSections")

@Throws(NoSuchLinkException::class)
fun RootResource.getContactLinksLink(): Link<ResourceCollection_ContactLink> =
    getLink(ResourceCollection_ContactLink::class.java, "contactLinks")
