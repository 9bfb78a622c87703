package no.syrorix.mobillett.model

/**
 * The kind of a payment channel, read from its typeString. A value the app does not know is read as
 * null, which PaymentChannel turns into UNKNOWN.
 */
enum class PaymentChannelType {
    CREDITCARD,
    ACCOUNT,
    SMS,
    EXTERNAL_APP,
    GROUP_ACCOUNT,
    UNKNOWN
}
