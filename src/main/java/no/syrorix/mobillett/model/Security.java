/*
 * Security setting types, each pairing a string resource title with the key used to store the
 * choice. toString returns that key rather than the constant name, and fromString compares input
 * against String.valueOf(type), that is the key, so a key written out with toString maps back to
 * its Type.
 */
package no.syrorix.mobillett.model;

import no.syrorix.mobillett.R;

/**
 * Holds info about the different security settings.
 */
public class Security {

    private static final String SECURITY_PREFS_KEY_NONE = "SECURITY_PREFS_KEY_NONE";
    private static final String SECURITY_PREFS_KEY_BIOMETRIC = "SECURITY_PREFS_KEY_BIOMETRIC";
    private static final String SECURITY_PREFS_KEY_PURCHASE_CODE = "SECURITY_PURCHASE_CODE";
    public static final String SECURITY_PREFS_KEY_UNKNOWN = "SECURITY_UNKNOWN";

    public enum Type {
        UNKNOWN(R.string.unknown, SECURITY_PREFS_KEY_UNKNOWN),
        NONE(R.string.none, SECURITY_PREFS_KEY_NONE),
        BIOMETRIC(R.string.biometric, SECURITY_PREFS_KEY_BIOMETRIC),
        PURCHASE_CODE(R.string.purchase_code, SECURITY_PREFS_KEY_PURCHASE_CODE);

        public final int titleResId;
        public final String prefsKey;

        Type(int titleResId, String prefsKey) {
            this.titleResId = titleResId;
            this.prefsKey = prefsKey;
        }

        /**
         * A null or unmatched string gives UNKNOWN. For example "SECURITY_PURCHASE_CODE" gives
         * PURCHASE_CODE, while the constant name "PURCHASE_CODE" matches no key and gives UNKNOWN.
         */
        public static Type fromString(String value) {
            for (Type type : Type.values()) {
                if (String.valueOf(type).equals(value)) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getTitleResId() {
            return titleResId;
        }

        @Override
        public String toString() {
            return prefsKey;
        }
    }

}
