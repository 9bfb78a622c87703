/*
 * Static helpers that describe the device for server requests: its ANDROID_ID, its language as an
 * upper-case three-letter code, and its screen density bucket name.
 */
package no.syrorix.mobillett.network;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;

public class NetworkUtilities {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Uses the three-letter ISO language code, upper-cased with the same locale; an English
        // locale gives "ENG". downloadSetup compares this value against the stored language.
        return locale.getISO3Language().toUpperCase(locale);
    }


    public static String getDensityBucket(Context context) {
        String bucket;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Checks run from the highest density downward, and the first threshold met wins. For
        // example, 400 dpi is below 480 but at least 320, so it gives "xhdpi"; anything under 160
        // gives "ldpi".
        if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
            bucket = "xxxhdpi";
        } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
            bucket = "xxhdpi";
        } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            bucket = "xhdpi";
        } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) {
            bucket = "hdpi";
        } else if (metrics.densityDpi >= DisplayMetrics.DENSITY_MEDIUM) {
            bucket = "mdpi";
        } else {
            bucket = "ldpi";
        }
        return bucket;
    }

}
