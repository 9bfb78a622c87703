/*
 * Backs the zone preference declarations with a private SharedPreferences file. The file's name is
 * the context's class name, shortened relative to the app package, plus a fixed suffix, so
 * contexts of different classes get different files. Readers get typed fields that carry the same
 * defaults as the declarations. Writers call edit() and chain field setters on the nested editor,
 * which wraps the same underlying preferences.
 */
package no.syrorix.mobillett.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class SimpleZonePreferences_ extends SharedPreferencesHelper {

  public SimpleZonePreferences_(Context context) {
	super(context.getSharedPreferences(getLocalClassName(context) + "_SimpleZonePreferences", Context.MODE_PRIVATE));
  }

  public SimpleZonePreferencesEditor_ edit() {
    return new SimpleZonePreferencesEditor_(getSharedPreferences());
  }

  /**
   * Strips the package prefix only when the class name starts with it and is followed by a dot.
   * For example, package a.b with class a.b.ui.Main gives ui.Main, while a class outside the
   * package keeps its full name.
   */
  private static String getLocalClassName(Context context) {
    String packageName = context.getPackageName();
    String className = context.getClass().getName();
    int packageLen = packageName.length();
    if (!className.startsWith(packageName) || className.length() <= packageLen || className.charAt(packageLen) != '.') {
      return className;
    }
    return className.substring(packageLen + 1);
  }

  public IntPrefField lastUsedSimpleZoneId() {
    return intField("lastUsedSimpleZoneId", -1);
  }

  public StringPrefField lastUsedSimpleZoneName() {
    return stringField("lastUsedSimpleZoneName", "");
  }

  public static final class SimpleZonePreferencesEditor_ extends EditorHelper<SimpleZonePreferencesEditor_> {

    SimpleZonePreferencesEditor_(SharedPreferences sharedPreferences) {
	  super(sharedPreferences);
	}

    public IntPrefEditorField<SimpleZonePreferencesEditor_> lastUsedSimpleZoneId() {
      return intField("lastUsedSimpleZoneId");
    }

    public StringPrefEditorField<SimpleZonePreferencesEditor_> lastUsedSimpleZoneName() {
      return stringField("lastUsedSimpleZoneName");
    }

  }

}
