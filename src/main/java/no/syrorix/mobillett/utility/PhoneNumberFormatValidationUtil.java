package no.syrorix.mobillett.utility;

import android.text.TextUtils;

public class PhoneNumberFormatValidationUtil {

    /**
     * Both inputs are trimmed first. The checks then run in order: empty or null number or country
     * code, leading zero, length over 15 characters. UNKNOWN is never returned here.
     */
    public static PhoneNumberFormatState getPhoneNumberFormatState(String mobile,
                                                                   String mobileCountryCode) {
        if (mobile != null) {
            mobile = mobile.trim();
        }
        if (mobileCountryCode != null) {
            mobileCountryCode = mobileCountryCode.trim();
        }
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(mobileCountryCode)) {
            return PhoneNumberFormatState.EMPTY;
        } else if (mobile.startsWith("0")) {
            return PhoneNumberFormatState.STARTS_WITH_ZERO;
        } else if (mobile.length() > 15) {
            return PhoneNumberFormatState.TOO_LONG;
        } else {
            return PhoneNumberFormatState.OK;
        }
    }
}
