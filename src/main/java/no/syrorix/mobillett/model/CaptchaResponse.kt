package no.syrorix.mobillett.model

/**
 * What the captcha page gave back: the challenge and its response, and whether it was passed.
 */
data class CaptchaResponse(val challenge: PinCodeChallenge?,
                           val response: PinCodeChallengeResponse?,
                           val isSuccessful: Boolean)
