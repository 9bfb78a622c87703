package no.syrorix.mobillett.model

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link

/** The captcha web page, given when the server wants one solved before it sends the pin code. */
@Throws(NoSuchLinkException::class)
fun PinCodeChallengeResponse.getCaptchaLink(): Link<Any> = getLink("captcha")

/** Where the pin code from the SMS is posted as a PinCodeVerification. */
@Throws(NoSuchLinkException::class)
fun PinCodeChallengeResponse.getPinCodeVerificationLink(): Link<PinCodeVerificationResponse> =
    getLink(PinCodeVerificationResponse::class.java, "pinCodeVerification")
