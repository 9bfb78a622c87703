/*
 * Gson model that holds ferry and fast boat routes as strings under the JSON keys "2" and "3" and
 * turns them into StopRelation objects. getAllRelations parses each list through getRelations,
 * tags every entry with its transport means, and joins the two results with the ferry relations
 * first.
 */
package no.syrorix.mobillett.model.routes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import no.syrorix.mobillett.model.StopRelation;
import no.syrorix.mobillett.model.TransMeansEnum;

public class Routes implements Serializable {

    @SerializedName("3")
    protected List<String> fastBoatRelationStrings;

    @SerializedName("2")
    protected List<String> ferryRelationStrings;

    public Routes() {
    }

    /**
     * Ferry relations come first, followed by fast boat relations, in one list. A list that was
     * absent from the JSON stays null and adds no relations.
     */
    public List<StopRelation> getAllRelations() {
        List<StopRelation> ferryRelations = getRelations(ferryRelationStrings, TransMeansEnum.FERRY);
        List<StopRelation> fastBoatRelations = getRelations(fastBoatRelationStrings, TransMeansEnum.FAST_BOAT);

        // ferryRelations is a fresh list built by getRelations, so appending to it changes neither
        // field.
        ferryRelations.addAll(fastBoatRelations);
        return ferryRelations;
    }

    /**
     * Each string must hold two integers split by a single space; for "12 34", 12 and 34 go to
     * StopRelation in that order. A string without a second part throws
     * ArrayIndexOutOfBoundsException, non-numeric text throws NumberFormatException, and any parts
     * after the second are ignored.
     */
    private List<StopRelation> getRelations(List<String> relationStrings, TransMeansEnum transportMeans) {
        List<StopRelation> list = new ArrayList<>();
        String[] relationArrayString;
        if (relationStrings == null) {
            return list;
        }
        for (String s : relationStrings) {
            relationArrayString = s.split(" ");
            list.add(new StopRelation(Integer.parseInt(relationArrayString[0]),
                    Integer.parseInt(relationArrayString[1]), transportMeans));
        }
        return list;
    }

}
