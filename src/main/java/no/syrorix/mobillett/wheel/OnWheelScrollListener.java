package no.syrorix.mobillett.wheel;

/**
 * Interface that provides reporting scrolling events in wheel widget
 */
public interface OnWheelScrollListener {
    /**
     * Reports if scrolling begins or continues.
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Reports if scrolling finished.
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
