/*
 * Reads an XML resource whose root is "geo" and whose children are attribute-only Zone, Stop and
 * ZoneRelation elements, turning each one into a model object. Each record passes an exclusion
 * filter from GeoFileExceptions; any other element is skipped together with its nested content. A
 * Stop whose id appears in the boat route lists is also recorded as a BoatStop. Callers run parse
 * and then read the four result lists through the getters. Each parse call replaces the lists.
 * Missing numeric attributes become -1, and non-numeric values throw NumberFormatException to the
 * caller.
 */
package no.syrorix.mobillett.geo;

import android.content.Context;
import android.content.res.XmlResourceParser;
import androidx.annotation.NonNull;
import androidx.annotation.XmlRes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import no.syrorix.mobillett.model.BoatStop;
import no.syrorix.mobillett.model.BusStop;
import no.syrorix.mobillett.model.GeoFileExceptions;
import no.syrorix.mobillett.model.StopRelation;
import no.syrorix.mobillett.model.Zone;
import no.syrorix.mobillett.model.ZoneRelation;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class parse geo db zone & stop data xml file
 */
public class GeoDataXmlParser {

    /**
     * A null namespace makes require check only the event type and tag name, not the namespace.
     */
    private static final String ns = null;
    private static final String ZONE_MAIN_TAG = "Zone";
    private static final String STOP_MAIN_TAG = "Stop";
    private static final String ZONE_RELATION_MAIN_TAG = "ZoneRelation";

    private static final String ZONE_ID = "zoneid";
    private static final String ZONE_NAME = "name";

    private static final String STOP_ID = "stopid";
    private static final String STOP_NAME = "name";
    private static final String STOP_ZONE_ID = "zoneid";
    private static final String STOP_X = "x";
    private static final String STOP_Y = "y";

    private static final String RELATION_TRANS_MEAN_ID = "transportmeansid";
    private static final String RELATION_FROM_ZONE_ID = "fromzoneid";
    private static final String RELATION_TO_ZONE_ID = "tozoneid";
    private static final String RELATION_DISTANCE = "distance";

    /**
     * Filled by parse; each parse installs new lists rather than clearing these, so lists fetched
     * earlier keep their old contents.
     */
    private ArrayList<Zone> mGeoZoneArrayList;
    private ArrayList<BusStop> mGeoStopArrayList;
    private ArrayList<ZoneRelation> mGeoZoneRelationArrayList;
    private ArrayList<BoatStop> mGeoBoatArrayList;
    /**
     * Exclusions saved from the latest parse for the should* filters; when null, every record is
     * kept.
     */
    private GeoFileExceptions geoFileExceptions;

    /**
     * @param xmlResource pointer to xml resource
     * @param geoFileException zone, stop and transport mean exclusions, may be null
     * @throws XmlPullParserException if parser fails (will crash if hitting an xml error)
     * @throws IOException            if IO fails
     */
    public void parse(@NonNull Context context,
                      @XmlRes int xmlResource,
                      GeoFileExceptions geoFileException,
                      List<StopRelation> boatRoutes,
                      List<StopRelation> boatRoutesPeriod)
            throws XmlPullParserException, IOException, NumberFormatException {
        // New empty lists before reading, so a second parse does not append to the first; if
        // parsing throws, the lists keep whatever was read up to that point.
        this.setGeoZoneArrayList(new ArrayList<Zone>());
        this.setGeoStopArrayList(new ArrayList<BusStop>());
        this.setGeoZoneRelationArrayList(new ArrayList<ZoneRelation>());
        this.setGeoBoatArrayList(new ArrayList<BoatStop>());

        geoFileExceptions = geoFileException;

        // Obtains a parser over the resource; it is closed in the finally block even when parsing
        // throws.
        XmlResourceParser data = context.getResources().getXml(xmlResource);
        try {
            // Advances the parser to the root element, which parseData then requires to be a geo
            // start tag and otherwise throws.
            data.next();
            data.next();

            parseData(context, data,boatRoutes,boatRoutesPeriod);
        } finally {
            data.close();
        }
    }

    private void parseData(@NonNull Context context, @NonNull XmlPullParser parser,
                           List<StopRelation> boatRoutes, List<StopRelation> boatRoutesPeriod)
            throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "geo");
        // Each read method consumes its own end tag and skip consumes the end tag of a skipped
        // element, so the first END_TAG seen here belongs to the root and ends the loop; text
        // events fall through to continue.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(ZONE_MAIN_TAG)) {
                Zone geoZone = readZone(parser);
                if(shouldAddZone(geoZone)){
                    this.getGeoZoneArrayList().add(geoZone);
                }
            } else if (name.equals(STOP_MAIN_TAG)) {
                BusStop geoStop = readStop(context,parser);
                if(shouldAddBusStop(geoStop)){
                    this.getGeoStopArrayList().add(geoStop);
                }
                // Independent of shouldAddBusStop, so a stop excluded from the bus list can still
                // become a boat stop; no boat stops are collected when boatRoutes is null.
                if( boatRoutes != null &&
                        isBoatIdIncluded(geoStop.getStopId(),boatRoutes,boatRoutesPeriod)){
                    getGeoBoatArrayList().add(new BoatStop(geoStop.getStopId(),geoStop.getName()));
                }
            } else if (name.equals(ZONE_RELATION_MAIN_TAG)) {
                ZoneRelation geoZoneRelation = readZoneRelation(parser);
                if(shouldAddZoneRelation(geoZoneRelation)){
                    this.getGeoZoneRelationArrayList().add(geoZoneRelation);
                }
            } else {
                skip(parser);
            }
        }
    }

    /**
     * Returns true at the first relation whose isStopId accepts the id, checking boatRoutes first
     * and boatRoutesPeriod only when it is non-null.
     */
    private boolean isBoatIdIncluded(int stopId,
                                     List<StopRelation> boatRoutes,
                                     List<StopRelation> boatRoutesPeriod) {
        for (StopRelation stopRelation: boatRoutes) {
            if (stopRelation.isStopId(stopId)) {
                return true;
            }
        }

        if (boatRoutesPeriod != null) {
            for (StopRelation stopRelation: boatRoutesPeriod) {
                if (stopRelation.isStopId(stopId)) {
                    return true;
                }
            }
        }

        return false;
    }

    private Zone readZone(XmlPullParser parser) throws XmlPullParserException, IOException,
            NumberFormatException {
        parser.require(XmlPullParser.START_TAG, ns, ZONE_MAIN_TAG);
        String zoneid = parser.getAttributeValue(null, ZONE_ID);
        String name = parser.getAttributeValue(null, ZONE_NAME);
        // nextTag must land on the closing tag, so a Zone with child elements or non-whitespace
        // text fails here or at the require below.
        parser.nextTag(); // Moves to END_TAG
        parser.require(XmlPullParser.END_TAG, ns, ZONE_MAIN_TAG);
        // Default for a missing attribute, for example <Zone name="A"/> gives Zone(-1, "A"), while
        // zoneid="12" gives 12.
        int zoneIdInt = -1;
        if (zoneid != null) {
            zoneIdInt = Integer.parseInt(zoneid);
        }
        return new Zone(zoneIdInt, name);
    }

    private BusStop readStop(@NonNull Context context, @NonNull XmlPullParser parser) throws XmlPullParserException, IOException,
            NumberFormatException {
        parser.require(XmlPullParser.START_TAG, ns, STOP_MAIN_TAG);
        String stopid = parser.getAttributeValue(null, STOP_ID);
        String name = parser.getAttributeValue(null, STOP_NAME);
        String zoneid = parser.getAttributeValue(null, STOP_ZONE_ID);
        String geoX = parser.getAttributeValue(null, STOP_X);
        String geoY = parser.getAttributeValue(null, STOP_Y);
        parser.nextTag(); // Moves to END_TAG
        parser.require(XmlPullParser.END_TAG, ns, STOP_MAIN_TAG);
        // Each missing attribute stays -1; coordinates must be whole numbers, because a value such
        // as "10.5" makes parseInt throw.
        int stopIdInt = -1;
        int zoneIdInt = -1;
        int geoXInt = -1;
        int geoYInt = -1;
        if (stopid != null) {
            stopIdInt = Integer.parseInt(stopid);
        }
        if (zoneid != null) {
            zoneIdInt = Integer.parseInt(zoneid);
        }
        if (geoX != null) {
            geoXInt = Integer.parseInt(geoX);
        }
        if (geoY != null) {
            geoYInt = Integer.parseInt(geoY);
        }
        return new BusStop(context,stopIdInt, name, zoneIdInt, geoXInt, geoYInt);
    }

    private ZoneRelation readZoneRelation(XmlPullParser parser) throws XmlPullParserException, IOException,
            NumberFormatException {
        parser.require(XmlPullParser.START_TAG, ns, ZONE_RELATION_MAIN_TAG);
        String transportmeansid = parser.getAttributeValue(null, RELATION_TRANS_MEAN_ID);
        String fromzoneid = parser.getAttributeValue(null, RELATION_FROM_ZONE_ID);
        String tozoneid = parser.getAttributeValue(null, RELATION_TO_ZONE_ID);
        String distance = parser.getAttributeValue(null, RELATION_DISTANCE);
        parser.nextTag(); // Moves to END_TAG
        parser.require(XmlPullParser.END_TAG, ns, ZONE_RELATION_MAIN_TAG);
        // Same -1 defaults as for stops, so a relation without a distance attribute is stored with
        // distance -1.
        int transportmeansidInt = -1;
        int fromzoneidInt = -1;
        int tozoneidInt = -1;
        int distanceInt = -1;
        if (transportmeansid != null) {
            transportmeansidInt = Integer.parseInt(transportmeansid);
        }
        if (fromzoneid != null) {
            fromzoneidInt = Integer.parseInt(fromzoneid);
        }
        if (tozoneid != null) {
            tozoneidInt = Integer.parseInt(tozoneid);
        }
        if (distance != null) {
            distanceInt = Integer.parseInt(distance);
        }
        return new ZoneRelation(transportmeansidInt, fromzoneidInt, tozoneidInt, distanceInt);
    }

    /**
     * Called on a start tag; depth counts open elements. For <Foo><Bar/></Foo>, depth goes 1, 2,
     * 1, 0, leaving the parser on </Foo> for parseData's next call.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * A relation whose transport means is listed as an exception is dropped unless
     * isTransportIdInsideArray also accepts that id; after that check, it is dropped when either
     * end zone is excluded.
     */
    private boolean shouldAddZoneRelation(ZoneRelation geoZoneRelation) {
        if (geoFileExceptions != null) {
            if (geoFileExceptions.getTransportMeanException().contains(geoZoneRelation.getTransportmeansId())) {
                if (!geoFileExceptions.isTransportIdInsideArray(geoZoneRelation.getTransportmeansId())) {
                    return false;
                }
            }
            if (geoFileExceptions.isZonedInsideZoneExceptions(geoZoneRelation.getFromZoneId()) ||
                    geoFileExceptions.isZonedInsideZoneExceptions(geoZoneRelation.getToZoneId())
                    ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops a zone whose id is in the zone exceptions.
     */
    private boolean shouldAddZone(Zone geoZone) {
        if (geoFileExceptions != null) {
            if (geoFileExceptions.isZonedInsideZoneExceptions(geoZone.getZoneId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops a stop when its zone is excluded or its own id is listed.
     */
    private boolean shouldAddBusStop(BusStop geoStop) {
        if (geoFileExceptions != null) {
            if (geoFileExceptions.isZonedInsideZoneExceptions(geoStop.getZoneId()) || geoFileExceptions.isBusStopIdInsideArray(geoStop.getStopId())) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<Zone> getGeoZoneArrayList() {
        return mGeoZoneArrayList;
    }

    /**
     * A null argument is replaced by an empty list, so once this setter has run the getter does
     * not return null; before any set or parse, the getter returns null.
     */
    public void setGeoZoneArrayList(ArrayList<Zone> mGeoArrayList) {
        if (mGeoArrayList == null) {
            mGeoArrayList = new ArrayList<>();
        }
        this.mGeoZoneArrayList = mGeoArrayList;
    }

    public ArrayList<BusStop> getGeoStopArrayList() {
        return mGeoStopArrayList;
    }

    public void setGeoStopArrayList(ArrayList<BusStop> mGeoStopArrayList) {
        if (mGeoStopArrayList == null) {
            mGeoStopArrayList = new ArrayList<>();
        }
        this.mGeoStopArrayList = mGeoStopArrayList;
    }

    public ArrayList<ZoneRelation> getGeoZoneRelationArrayList() {
        return mGeoZoneRelationArrayList;
    }

    public void setGeoZoneRelationArrayList(ArrayList<ZoneRelation> mGeoZoneRelationArrayList) {
        if (mGeoZoneRelationArrayList == null) {
            mGeoZoneRelationArrayList = new ArrayList<>();
        }
        this.mGeoZoneRelationArrayList = mGeoZoneRelationArrayList;
    }

    public ArrayList<BoatStop> getGeoBoatArrayList() {
        return mGeoBoatArrayList;
    }

    public void setGeoBoatArrayList(ArrayList<BoatStop> geoBoatArrayList) {
        if (geoBoatArrayList == null) {
            geoBoatArrayList = new ArrayList<>();
        }
        this.mGeoBoatArrayList = geoBoatArrayList;
    }
}
