/*
 * Builds one announcement event with this app's package and this class as its source, and hands it
 * to the accessibility manager, which passes it to the screen reader.
 */
package no.syrorix.mobillett.utility.gif;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Reads a text aloud through the screen reader (TalkBack) when one is on.
 */
public class VoiceOver {

    /**
     * Only the static speak method is used, so no instance is ever made.
     */
    private VoiceOver() {
    }

    public static void speak(final Context context, final String text) {
        final AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The platform's sendAccessibilityEvent throws IllegalStateException while accessibility
        // is disabled, so this check must come first.
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        final AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(context.getPackageName());
        event.setClassName(VoiceOver.class.getName());
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }
}
