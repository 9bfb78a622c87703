/*
 * Serializable, Gson-mapped record that a list shows with its name as the title and its id as the
 * subtitle. Equality and hashing depend on the id alone. The companion keeps a favorites list as
 * one JSON string in RealtimePreferences. saveFavoriteIds writes the whole list, and getFavorites
 * parses that string back into Quay objects.
 */
package no.syrorix.mobillett.model

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.io.Serializable

import no.syrorix.android.architectureutils.model.Listable
import no.syrorix.android.restserviceutils.GsonSingleton
import no.syrorix.mobillett.prefs.RealtimePreferences

data class Quay(@field:SerializedName("parentStation")
                val parentStation: String? = null,
                @field:SerializedName("platformCode")
                val platformCode: String? = null,
                @field:SerializedName("stopDescription")
                val stopDescription: String? = null,
                @field:SerializedName("wheelChairBoarding")
                val wheelChairBoarding: String? = null,
                @field:SerializedName("stopType")
                val stopType: Int = 0,
                @field:SerializedName("vehicleType")
                val vehicleType: Int = 0,
                @field:SerializedName("name")
                val name: String? = null,
                @field:SerializedName("id")
                val id: String) : Listable, Serializable {

    override fun getTitle(context: Context?): String? {
        return name
    }

    override fun getSubTitle(context: Context?): String? {
        return id
    }

    override fun getIconResourceId(context: Context?): Int {
        return 0
    }

    /**
     * This replaces the data-class equals, so two quays whose names or platforms differ but share
     * an id are still equal.
     */
    override fun equals(o: Any?): Boolean {
        return if (o !is Quay) {
            false
        } else id == o.id
    }

    /**
     * This agrees with equals, so sets and map keys collapse quays that have the same id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {

        fun getFavorites(ctx: Context): List<Quay> {
            // The anonymous TypeToken subclass keeps the generic ArrayList<Quay> type, which makes
            // Gson build Quay elements instead of generic maps.
            val type = object : TypeToken<ArrayList<Quay>>() {}.type
            val favoritesJson = RealtimePreferences(ctx).favoriteQuays
            return GsonSingleton.getInstance().fromJson<ArrayList<Quay>>(favoritesJson, type)
        }

        fun saveFavoriteIds(ctx: Context, favs: List<Quay>) {
            // Every field of each quay is serialized, not just the id, and the stored string
            // replaces any earlier list.
            val favoritesJson = GsonSingleton.getInstance().toJson(favs)
            RealtimePreferences(ctx).favoriteQuays = favoritesJson
        }
    }
}
