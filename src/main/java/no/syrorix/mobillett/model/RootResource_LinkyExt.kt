package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/*
 * The links of the root resource. Each accessor gives the resource's own Link object for the
 * relation, so what a fetch of it stored stays readable through getResource().
 */

val RootResource.userLink: Link<User>
    @Throws(NoSuchLinkException::class)
    get() = getLink(User::class.java, "user")

@Throws(NoSuchLinkException::class)
fun RootResource.getCountryCodesLink(): Link<ResourceCollection_CountryCode> =
    getLink(ResourceCollection_CountryCode::class.java, "countryCodes")

/** A web page: only its url is used. */
@Throws(NoSuchLinkException::class)
fun RootResource.getPrivacyPolicyLink(): Link<Any> = getLink("privacyPolicy")

@Throws(NoSuchLinkException::class)
fun RootResource.getPinCodeChallengeLink(): Link<PinCodeChallengeResponse> =
    getLink(PinCodeChallengeResponse::class.java, "pinCodeChallenge")

@Throws(NoSuchLinkException::class)
fun RootResource.getMenusLink(): Link<ResourceCollection_Menu> = getLink(ResourceCollection_Menu::class.java, "menus")
