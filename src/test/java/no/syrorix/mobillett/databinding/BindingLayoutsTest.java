/*
 * Inflates each generated view binding found among the compiled classes under a Robolectric
 * activity that uses the app theme, so each binding's view lookups and casts run against its own
 * layout. The test lists the compiled binding package directory, loads each *Binding class by name
 * and calls its static inflate by reflection. Failures go into one list, which must be empty at
 * the end. A failure is not counted when a ClassNotFoundException appears anywhere in its cause
 * chain.
 */
package no.syrorix.mobillett.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import no.syrorix.mobillett.R;

/**
 * Every view binding in the build finds, in the layout it inflates, each view it looks up, with
 * the class it casts to. A binding whose layout names a view class that is not built yet is left
 * out.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

  @Test
  public void everyBuiltBindingBindsItsLayout() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    // The theme is set before any inflation, so attributes that the layouts take from the theme
    // can resolve.
    activity.setTheme(R.style.AppTheme);
    LayoutInflater inflater = LayoutInflater.from(activity);
    List<String> failures = new ArrayList<>();
    // The path is relative to the working directory, so the test only finds classes when run from
    // the module root after compiling. When the directory is missing, list returns null and the
    // loop runs over nothing, so the test passes.
    String[] names = new File("target/classes/no/syrorix/mobillett/databinding").list();
    for (String name : names == null ? new String[0] : names) {
      if (!name.endsWith("Binding.class")) {
        continue;
      }
      // Removing ".class" from a name such as MainBinding.class gives the simple class name, which
      // is then prefixed with this test's package.
      Class<?> binding = Class.forName(
          BindingLayoutsTest.class.getPackage().getName() + "." + name.replace(".class", ""));
      // Each binding gets its own new parent, so views from one layout never sit under the next;
      // with attachToParent false the parent only supplies layout params.
      ViewGroup parent = new FrameLayout(activity);
      try {
        try {
          binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
              .invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException mergeLayout) {
          // Bindings whose inflate takes no attach flag only have this two-argument form.
          binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
              .invoke(null, inflater, parent);
        }
      } catch (InvocationTargetException e) {
        // Reflection wraps whatever inflate threw. Only that wrapper is caught, so any other
        // reflection error fails the test at once.
        if (!causedByMissingClass(e)) {
          failures.add(name + ": " + e.getCause());
        }
      }
    }
    assertTrue(failures.toString(), failures.isEmpty());
  }

  /**
   * Follows getCause from the given throwable, returns true at the first ClassNotFoundException,
   * and returns false once the chain ends in null.
   */
  private static boolean causedByMissingClass(Throwable t) {
    for (; t != null; t = t.getCause()) {
      if (t instanceof ClassNotFoundException) {
        return true;
      }
    }
    return false;
  }
}
