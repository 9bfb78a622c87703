package no.syrorix.mobillett.wheel;

/**
 * Interface that provides reporting clicking on a wheel item
 */
public interface OnWheelClickedListener {
    /**
     * Reports item clicking
     * @param wheel the wheel view
     * @param itemIndex clicked item index
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
