package no.syrorix.android.restserviceutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The User-Agent the app sends: {@code <package>/<version> (<version code>; Android <release>; <maker> <model>)}.
 * Callers may append to it (the app appends its store, {@code "/google"}).
 */
public class UserAgentFormatter {

    private UserAgentFormatter() {
    }

    @SuppressWarnings("deprecation")
    public static String getUserAgent(Context context) {
        String version = "unknown";
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                version = info.versionName;
            }
            versionCode = info.versionCode; // getLongVersionCode() needs API 28; minSdk is 21
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always installed
        }
        String agent = context.getPackageName() + "/" + version + " (" + versionCode + "; Android "
                + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
        // OkHttp refuses header values outside printable ASCII, which a device name may hold.
        return agent.replaceAll("[^\\x20-\\x7E]", "?");
    }
}
