package no.syrorix.mobillett.model

/**
 * The kind of a payment channel, read from its typeString. A value the app does not know is read as
 * null, which PaymentChannel turns into UNKNOWN.
 */
import no.syrorix.mobillett.R

enum class PaymentChannelType {
    CREDITCARD,
    ACCOUNT,
    SMS,
    EXTERNAL_APP,
    GROUP_ACCOUNT,
    UNKNOWN;

    /** Shown when the channel's own icon cannot be loaded. */
    val iconResId: Int get() = R.drawable.ic_credit_card_black_24dp
}
