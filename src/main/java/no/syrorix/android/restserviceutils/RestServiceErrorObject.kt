package no.syrorix.android.restserviceutils

/** The body of an error answer: `{"code": status, "message": text}`. */
data class RestServiceErrorObject(val code: Int? = null, val message: String? = null)
