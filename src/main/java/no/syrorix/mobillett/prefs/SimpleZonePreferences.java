/*
 * Declares two stored preference values: a last used zone id that defaults to -1, and a zone name
 * with an empty default.
 */
package no.syrorix.mobillett.prefs;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref
public interface SimpleZonePreferences {
    @DefaultInt(-1)
    int lastUsedSimpleZoneId();

    @DefaultString("")
    String lastUsedSimpleZoneName();
}
