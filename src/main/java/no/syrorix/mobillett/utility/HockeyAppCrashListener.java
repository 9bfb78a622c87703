/*
 * Makes the crash manager upload crash reports without asking the user.
 */
package no.syrorix.mobillett.utility;

import net.hockeyapp.android.CrashManagerListener;

public class HockeyAppCrashListener extends CrashManagerListener {

    @Override
    public boolean shouldAutoUploadCrashes() {
        return true;
    }
}
