package no.syrorix.mobillett.utility;

import androidx.annotation.StringRes;

import no.syrorix.mobillett.R;

/**
 * The result of phone number validation. Each value carries the string resource shown to the user,
 * and OK maps to the OK button label.
 */
public enum PhoneNumberFormatState {
    UNKNOWN(R.string.error_mobile_invalid),
    TOO_LONG(R.string.error_mobile_number_too_long),
    STARTS_WITH_ZERO(R.string.error_mobile_number_starts_with_zero),
    EMPTY(R.string.error_mobile_number_empty),
    OK(R.string.btn_ok);

    private final int stringResId;

    PhoneNumberFormatState(@StringRes int stringResId) {
        this.stringResId = stringResId;
    }

    public
    @StringRes
    int getStringResId() {
        return this.stringResId;
    }
}
