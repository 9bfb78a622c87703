/*
 * Lists simple zones through an injected adapter and returns the tapped zone to the caller as a
 * ZoneDataObject. The result is packed under the same explicit extra key declared on
 * zoneDataObject, so the caller reads it with that key.
 */
package no.syrorix.mobillett.activity;

import android.widget.ListView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.adapter.SimpleZoneArrayAdapter;
import no.syrorix.mobillett.model.TicketZoneSimple;
import no.syrorix.mobillett.model.TransMeansEnum;
import no.syrorix.mobillett.model.ZoneDataObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.simple_zone_list_activity)
public class SimpleZoneListActivity extends MobillettActivity {

    @Extra("no.syrorix.mobillett.model.ZoneDataObject.extra.ZONE_DATA_OBJECT")
    protected ZoneDataObject zoneDataObject;

    @ViewById(R.id.simple_zone_list_view)
    protected ListView zoneListView;

    @Bean
    protected SimpleZoneArrayAdapter zoneListAdapter;

    @AfterViews
    protected void init() {
        zoneListView.setAdapter(zoneListAdapter);
    }

    @ItemClick(R.id.simple_zone_list_view)
    protected void onZoneSelected(TicketZoneSimple ticketZoneSimple) {
        // The chosen zone is both the from zone and the to zone, so the result covers that single
        // zone, and the transport means is always BUS.
        ZoneDataObject zdo = new ZoneDataObject();
        zdo.setStorZoneArea(true);
        zdo.setStorZoneName(ticketZoneSimple.getName());
        zdo.setZoneFromId(ticketZoneSimple.getTicketZoneId());
        zdo.setZoneToId(ticketZoneSimple.getTicketZoneId());
        zdo.setTransportMeansId(TransMeansEnum.BUS);
        // The generated intent builder is used only to build a result intent carrying zdo under
        // the declared key; no activity is started.
        setResult(RESULT_OK, SimpleZoneListActivity_.intent(this).zoneDataObject(zdo).get());
        finish();
    }

}
