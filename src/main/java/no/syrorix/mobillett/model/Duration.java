/*
 * Pairs a numeric duration with its label; nothing changes either after construction.
 */
package no.syrorix.mobillett.model;

public class Duration {
    private int durationValue;
    private String durationLabel;

    public Duration(int durationValue, String durationLabel) {
        this.durationValue = durationValue;
        this.durationLabel = durationLabel;
    }

    public int getDurationValue() {
        return durationValue;
    }

    public String getDurationLabel() {
        return durationLabel;
    }

    @Override
    public String toString(){
        // Joins value and label with a space, so 3 and "days" give "3 days".
        return getDurationValue() + " " + getDurationLabel();
    }
}
