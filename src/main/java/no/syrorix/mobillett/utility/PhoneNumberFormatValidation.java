/*
 * Trims the phone number and country code, then gives the first state that applies, checked in
 * order: either one empty, a leading zero, more than 15 characters, else OK. Each state carries
 * the string resource that describes it.
 */
package no.syrorix.mobillett.utility;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import no.syrorix.mobillett.R;

public class PhoneNumberFormatValidation {

    public static State getPhoneNumberFormatState(String mobile,
                                                  String mobileCountryCode) {
        if (mobile != null) {
            mobile = mobile.trim();
        }
        if (mobileCountryCode != null) {
            mobileCountryCode = mobileCountryCode.trim();
        }
        // TextUtils.isEmpty counts null as empty, so a null number or code gives EMPTY.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(mobileCountryCode)) {
            return State.EMPTY;
        } else if (mobile.startsWith("0")) {
            return State.STARTS_WITH_ZERO;
        } else if (mobile.length() > 15) {
            return State.TOO_LONG;
        } else {
            return State.OK;
        }
    }

    public enum State {
        UNKNOWN(R.string.error_mobile_invalid),
        TOO_LONG(R.string.error_mobile_number_too_long),
        STARTS_WITH_ZERO(R.string.error_mobile_number_starts_with_zero),
        EMPTY(R.string.error_mobile_number_empty),
        OK(R.string.btn_ok);

        private final int stringResId;

        State(@StringRes int stringResId) {
            this.stringResId = stringResId;
        }

        public
        @StringRes
        int getStringResId() {
            return this.stringResId;
        }
    }
}
