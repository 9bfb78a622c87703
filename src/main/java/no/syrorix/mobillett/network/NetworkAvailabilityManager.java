/*
 * Reports whether the device has a usable network. It counts only networks whose type name is
 * WIFI, MOBILE or CELLULAR, and only when they are both connected and available.
 */
package no.syrorix.mobillett.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NetworkAvailabilityManager {

    /**
     * Returns true if any connected and available wifi or mobile network exists.
     */
    public static boolean isConnected(Context context) {
        // Stays false for a null context or a missing ConnectivityManager, and becomes true as
        // soon as one listed network passes the check.
        boolean result = false;
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                List<NetworkInfo> infoList = new ArrayList<>();
                // From Lollipop on, each Network is turned into its NetworkInfo; that may be null,
                // and isValidNetwork rejects null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    for (Network network : connMgr.getAllNetworks()) {
                        infoList.add(connMgr.getNetworkInfo(network));
                    }
                } else {
                    infoList = Arrays.asList(connMgr.getAllNetworkInfo());
                }
                for (NetworkInfo ni : infoList) {
                    if (isValidNetwork(ni)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    private static boolean isValidNetwork(NetworkInfo ni) {
        // Type names are compared ignoring case. For example, a connected "ETHERNET" network does
        // not count, so a device on ethernet alone is reported as offline.
        return ni != null && ni.getTypeName() != null && (ni.getTypeName().equalsIgnoreCase("WIFI")
                || ni.getTypeName().equalsIgnoreCase("MOBILE") || ni.getTypeName().equalsIgnoreCase("CELLULAR")) && ni.isConnected() && ni.isAvailable();
    }
}
