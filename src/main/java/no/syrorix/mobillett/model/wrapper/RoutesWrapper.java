/*
 * Gson response holding the parsed Routes, the routes timestamp as a string, and the inherited
 * error.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.mobillett.model.StopRelation;
import no.syrorix.mobillett.model.routes.Routes;

public class RoutesWrapper extends WrapperObject {


    @SerializedName("routes")
    public Routes routes;

    @SerializedName("routes_timestamp")
    public String timestamp;

    /**
     * Returns an empty list when the "routes" key was absent, so callers need no null check of
     * their own.
     */
    public List<StopRelation> getBoatFerryRoutes() {
        return routes != null ? routes.getAllRelations() : new ArrayList<>();
    }
}
