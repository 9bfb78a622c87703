package no.syrorix.mobillett.wheel;

/**
 * Interface that provides reporting changing and selecting a wheel
 */
public interface OnWheelChangedListener {
    /**
     * Reports that the wheel has changed
     * @param wheel the wheel view
     * @param oldValue the old value
     * @param newValue the new value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
