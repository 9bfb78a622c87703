/*
 * Callback receiving the SearchStopsData of a clicked stop item.
 */
package no.syrorix.mobillett.interfaces;

import no.syrorix.mobillett.geo.SearchStopsData;

public interface BusStopsAndZonesListener {
    void onStopItemClicked(SearchStopsData stop);
}
