/*
 * Implements every ZoneSearchViewListener callback for the from field, the to field and the switch
 * action as an empty method. A subclass can override only the callbacks it needs.
 */
package no.syrorix.mobillett.listener;

import no.syrorix.mobillett.interfaces.ZoneSearchViewListener;

/**
 * An instance used without overrides ignores all events, because every method body here is empty.
 */
public class SimpleZoneSearchViewListener implements ZoneSearchViewListener {
    @Override
    public void fromDonePressed() {

    }

    @Override
    public void fromFocusChanged(boolean hasFocus, String text) {

    }

    @Override
    public void clearFrom() {

    }

    @Override
    public void fromTextChanged(String text) {

    }

    @Override
    public void fromItemSelected(String selectedStopId) {

    }

    @Override
    public void fromCheckBoxPressed() {

    }

    @Override
    public void toDonePressed() {

    }

    @Override
    public void toFocusChanged(boolean hasFocus, String text) {

    }

    @Override
    public void clearTo() {

    }

    @Override
    public void toTextChanged(String text) {

    }

    @Override
    public void toItemSelected(String selectedStopId) {

    }

    @Override
    public void toCheckBoxPressed() {

    }

    @Override
    public void switchPressed(String fromZoneName, String toZoneName) {

    }
}
