/*
 * Holds a set of prices keyed by the numbers 1 to 60 as they come from JSON. Gson fills one field
 * per key using the SerializedName annotations, so JSON keys outside that range have no field to
 * land in. getPriceItems then collects the fields that were present into a map keyed by the same
 * strings. Reading the data therefore goes: deserialize this object, then call getPriceItems and
 * look up the string key.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses sixty separate fields instead of a map field because each field is tied by its annotation
 * to a fixed numeric JSON key. Supporting a new key means adding both a field here and a matching
 * put line in getPriceItems.
 */
public class ZonePriceItem implements Serializable{
    /**
     * The annotation value is the exact JSON property name, and getPriceItems uses the same
     * string. For example, JSON {"1": {...}} fills priceItem1, which then appears in the map under
     * "1".
     */
    @SerializedName("1")
    private PriceItem priceItem1;
    @SerializedName("2")
    private PriceItem priceItem2;
    @SerializedName("3")
    private PriceItem priceItem3;
    @SerializedName("4")
    private PriceItem priceItem4;
    @SerializedName("5")
    private PriceItem priceItem5;
    @SerializedName("6")
    private PriceItem priceItem6;
    @SerializedName("7")
    private PriceItem priceItem7;
    @SerializedName("8")
    private PriceItem priceItem8;
    @SerializedName("9")
    private PriceItem priceItem9;
    @SerializedName("10")
    private PriceItem priceItem10;
    @SerializedName("11")
    private PriceItem priceItem11;
    @SerializedName("12")
    private PriceItem priceItem12;
    @SerializedName("13")
    private PriceItem priceItem13;
    @SerializedName("14")
    private PriceItem priceItem14;
    @SerializedName("15")
    private PriceItem priceItem15;
    @SerializedName("16")
    private PriceItem priceItem16;
    @SerializedName("17")
    private PriceItem priceItem17;
    @SerializedName("18")
    private PriceItem priceItem18;
    @SerializedName("19")
    private PriceItem priceItem19;
    @SerializedName("20")
    private PriceItem priceItem20;
    @SerializedName("21")
    private PriceItem priceItem21;
    @SerializedName("22")
    private PriceItem priceItem22;
    @SerializedName("23")
    private PriceItem priceItem23;
    @SerializedName("24")
    private PriceItem priceItem24;
    @SerializedName("25")
    private PriceItem priceItem25;
    @SerializedName("26")
    private PriceItem priceItem26;
    @SerializedName("27")
    private PriceItem priceItem27;
    @SerializedName("28")
    private PriceItem priceItem28;
    @SerializedName("29")
    private PriceItem priceItem29;
    /**
     * Fields carry no defaults. A key missing from the JSON leaves its field null, and
     * getPriceItems then leaves it out.
     */
    @SerializedName("30")
    private PriceItem priceItem30;
    @SerializedName("31")
    private PriceItem priceItem31;
    @SerializedName("32")
    private PriceItem priceItem32;
    @SerializedName("33")
    private PriceItem priceItem33;
    @SerializedName("34")
    private PriceItem priceItem34;
    @SerializedName("35")
    private PriceItem priceItem35;
    @SerializedName("36")
    private PriceItem priceItem36;
    @SerializedName("37")
    private PriceItem priceItem37;
    @SerializedName("38")
    private PriceItem priceItem38;
    @SerializedName("39")
    private PriceItem priceItem39;
    @SerializedName("40")
    private PriceItem priceItem40;
    @SerializedName("41")
    private PriceItem priceItem41;
    @SerializedName("42")
    private PriceItem priceItem42;
    @SerializedName("43")
    private PriceItem priceItem43;
    @SerializedName("44")
    private PriceItem priceItem44;
    @SerializedName("45")
    private PriceItem priceItem45;
    @SerializedName("46")
    private PriceItem priceItem46;
    @SerializedName("47")
    private PriceItem priceItem47;
    @SerializedName("48")
    private PriceItem priceItem48;
    @SerializedName("49")
    private PriceItem priceItem49;
    @SerializedName("50")
    private PriceItem priceItem50;
    @SerializedName("51")
    private PriceItem priceItem51;
    @SerializedName("52")
    private PriceItem priceItem52;
    @SerializedName("53")
    private PriceItem priceItem53;
    @SerializedName("54")
    private PriceItem priceItem54;
    @SerializedName("55")
    private PriceItem priceItem55;
    @SerializedName("56")
    private PriceItem priceItem56;
    @SerializedName("57")
    private PriceItem priceItem57;
    @SerializedName("58")
    private PriceItem priceItem58;
    @SerializedName("59")
    private PriceItem priceItem59;
    /**
     * Highest key handled. A JSON key such as "61" has no annotated field and is not kept anywhere
     * in this object.
     */
    @SerializedName("60")
    private PriceItem priceItem60;

    /**
     * Builds a new HashMap on every call, so changes to the returned map do not affect this object
     * or later calls. If no field was set, the result is an empty map, never null.
     */
    public Map<String, PriceItem> getPriceItems() {
        // HashMap does not keep insertion order. Callers that need the prices in numeric order
        // must sort the keys themselves, comparing them as numbers, because "10" sorts before "2"
        // as a string.
        Map<String,PriceItem> priceItems = new HashMap<>();
        // Each line guards against null so that only keys present in the JSON become map entries.
        // For example, JSON with keys "1" and "3" gives a map of size 2 with no "2" entry.
        if (priceItem1 != null) priceItems.put("1", priceItem1);
        if (priceItem2 != null) priceItems.put("2", priceItem2);
        if (priceItem3 != null) priceItems.put("3", priceItem3);
        if (priceItem4 != null) priceItems.put("4", priceItem4);
        if (priceItem5 != null) priceItems.put("5", priceItem5);
        if (priceItem6 != null) priceItems.put("6", priceItem6);
        if (priceItem7 != null) priceItems.put("7", priceItem7);
        if (priceItem8 != null) priceItems.put("8", priceItem8);
        if (priceItem9 != null) priceItems.put("9", priceItem9);

        // Keys are put as plain decimal strings without padding, such as "10" and not "010".
        // Lookups must use the same form, for example String.valueOf(10).
        if (priceItem10 != null) priceItems.put("10", priceItem10);
        if (priceItem11 != null) priceItems.put("11", priceItem11);
        if (priceItem12 != null) priceItems.put("12", priceItem12);
        if (priceItem13 != null) priceItems.put("13", priceItem13);
        if (priceItem14 != null) priceItems.put("14", priceItem14);
        if (priceItem15 != null) priceItems.put("15", priceItem15);
        if (priceItem16 != null) priceItems.put("16", priceItem16);
        if (priceItem17 != null) priceItems.put("17", priceItem17);
        if (priceItem18 != null) priceItems.put("18", priceItem18);
        if (priceItem19 != null) priceItems.put("19", priceItem19);

        if (priceItem20 != null) priceItems.put("20", priceItem20);
        if (priceItem21 != null) priceItems.put("21", priceItem21);
        if (priceItem22 != null) priceItems.put("22", priceItem22);
        if (priceItem23 != null) priceItems.put("23", priceItem23);
        if (priceItem24 != null) priceItems.put("24", priceItem24);
        if (priceItem25 != null) priceItems.put("25", priceItem25);
        if (priceItem26 != null) priceItems.put("26", priceItem26);
        if (priceItem27 != null) priceItems.put("27", priceItem27);
        if (priceItem28 != null) priceItems.put("28", priceItem28);
        if (priceItem29 != null) priceItems.put("29", priceItem29);

        if (priceItem30 != null) priceItems.put("30", priceItem30);
        if (priceItem31 != null) priceItems.put("31", priceItem31);
        if (priceItem32 != null) priceItems.put("32", priceItem32);
        if (priceItem33 != null) priceItems.put("33", priceItem33);
        if (priceItem34 != null) priceItems.put("34", priceItem34);
        if (priceItem35 != null) priceItems.put("35", priceItem35);
        if (priceItem36 != null) priceItems.put("36", priceItem36);
        if (priceItem37 != null) priceItems.put("37", priceItem37);
        if (priceItem38 != null) priceItems.put("38", priceItem38);
        if (priceItem39 != null) priceItems.put("39", priceItem39);

        if (priceItem40 != null) priceItems.put("40", priceItem40);
        if (priceItem41 != null) priceItems.put("41", priceItem41);
        if (priceItem42 != null) priceItems.put("42", priceItem42);
        if (priceItem43 != null) priceItems.put("43", priceItem43);
        if (priceItem44 != null) priceItems.put("44", priceItem44);
        if (priceItem45 != null) priceItems.put("45", priceItem45);
        if (priceItem46 != null) priceItems.put("46", priceItem46);
        if (priceItem47 != null) priceItems.put("47", priceItem47);
        if (priceItem48 != null) priceItems.put("48", priceItem48);
        if (priceItem49 != null) priceItems.put("49", priceItem49);

        if (priceItem50 != null) priceItems.put("50", priceItem50);
        if (priceItem51 != null) priceItems.put("51", priceItem51);
        if (priceItem52 != null) priceItems.put("52", priceItem52);
        if (priceItem53 != null) priceItems.put("53", priceItem53);
        if (priceItem54 != null) priceItems.put("54", priceItem54);
        if (priceItem55 != null) priceItems.put("55", priceItem55);
        if (priceItem56 != null) priceItems.put("56", priceItem56);
        if (priceItem57 != null) priceItems.put("57", priceItem57);
        if (priceItem58 != null) priceItems.put("58", priceItem58);
        if (priceItem59 != null) priceItems.put("59", priceItem59);

        // Last entry. Any field added past 60 needs its own put here, or it will be filled by Gson
        // but never reach the map.
        if (priceItem60 != null) priceItems.put("60", priceItem60);
        // Returns the map directly. Its values are the same PriceItem instances held in the
        // fields, not copies.
        return priceItems;
    }
}
