/*
 * Base screen for picking zones. It builds the working zone selection from launch arguments or
 * saved state, downloads the zone model's GeoJSON on request, and hands the parsed collection to
 * subclass hooks. Subclasses supply the progress overlay, binding and load callbacks. State is
 * lateinit and assigned only in onCreate, so onZoneSelectionDone and subclass code must not read
 * it before that. The selection is returned to the caller only when a zone has been chosen.
 */
package no.syrorix.mobillett.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.google.gson.stream.JsonReader
import java.io.Serializable
import no.syrorix.android.architectureutils.activityarguments.ActivityArgumentsDelegate
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.architectureutils.activityarguments.getSavedStateWithExplicitKClass
import no.syrorix.android.architectureutils.activityarguments.putSavedState
import no.syrorix.android.architectureutils.view.ProgressOverlayView
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.api.serializer.GeoJSONTypeAdapter
import no.syrorix.mobillett.model.FeatureCollectionWithBoundingBox
import no.syrorix.mobillett.model.ZoneModel
import no.syrorix.mobillett.model.ZoneSelection
import okhttp3.Request

abstract class ZoneSelectionActivity : MobillettActivity() {
    protected val arguments: Arguments by ActivityArgumentsDelegate(Arguments::class)
    protected lateinit var state: State

    private var featureCollection: FeatureCollectionWithBoundingBox? = null

    protected abstract fun onZonesLoaded(data: FeatureCollectionWithBoundingBox)
    protected abstract fun onZonesLoadedEnd()
    protected abstract fun bind()
    protected abstract fun getProgressOverlay(): ProgressOverlayView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val zoneSelection = arguments.zoneSelection
        // A passed selection is kept only if its type matches the current zone model. For example,
        // a selection made for type A and launched with a type B model is replaced by an empty
        // selection for type B.
        val newZoneSelection = if (zoneSelection == null || zoneSelection.zoneModelType != arguments.zoneModel.type) {
            ZoneSelection(arguments.zoneModel.type)
        } else {
            zoneSelection
        }
        newZoneSelection.zoneModelType = arguments.zoneModel.type

        // Saved state takes precedence. After recreation the selection built from arguments above
        // is discarded.
        state = savedInstanceState?.getSavedStateWithExplicitKClass(State::class, "saved_instance_state") ?: State(newZoneSelection)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSavedState(state)
    }

    protected fun onZoneSelectionDone() {
        // If no zone is selected, nothing happens and the screen stays open.
        if (state.zoneSelection.isZoneSelected) {
            setResult(Activity.RESULT_OK, Intent().putExtra("no.syrorix.mobillett.model.ZoneSelection.extra.ZONE_SELECTION", state.zoneSelection as Serializable))
            finish()
        }
    }

    protected fun downloadZones() {
        doInBackground<FeatureCollectionWithBoundingBox>()
                .onStart {
                    getProgressOverlay().show()
                }
                .onExecute {
                    // The request carries the device instance id in the WTW-Device header. A null
                    // GeoJSON link url makes the !! throw.
                    val request = Request.Builder()
                            .url(arguments.zoneModel.getGeoJsonLink().url!!)
                            .addHeader("WTW-Device", prefs.instanceId)
                            .get()
                            .build()

                    val response = api.client.newCall(request).execute()

                    // The outer use closes the response and the inner use closes the reader after
                    // parsing. A null body makes the !! throw.
                    response.use {
                        JsonReader(response.body!!.charStream()).use { reader ->
                            GeoJSONTypeAdapter().read(reader)
                        }
                    }
                }
                .onSuccess { collection ->
                    onZonesLoaded(collection)
                }
                .onError { e ->
                    if (!isFinishing)
                        Toast.makeText(this@ZoneSelectionActivity, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show()
                }
                .onEnd {
                    // Views are bound and the subclass is notified before the overlay is hidden,
                    // in that order.
                    bind()
                    onZonesLoadedEnd()
                    getProgressOverlay().hide()
                }
                .start()
    }

    /**
     * downloadZones does not store the parsed collection. This field changes only through
     * setFeatureCollection.
     */
    protected fun getFeatureCollection(): FeatureCollectionWithBoundingBox? = featureCollection

    protected fun setFeatureCollection(value: FeatureCollectionWithBoundingBox?) {
        featureCollection = value
    }

    /**
     * Only zoneModel is required. A missing zoneSelection leads onCreate to start a fresh
     * selection.
     */
    data class Arguments(
            val zoneSelection: ZoneSelection? = null,
            val zoneModel: ZoneModel,
            val useMap: Boolean = false,
            val useRelationFiltering: Boolean = false
    ) : BundleData()

    /**
     * The fields are mutable so subclasses can update them in place. The whole object is written
     * to the bundle in onSaveInstanceState.
     */
    data class State(
            var zoneSelection: ZoneSelection,
            var isSearching: Boolean = false,
            var isServiceAvailable: Boolean = false
    ) : BundleData()
}
