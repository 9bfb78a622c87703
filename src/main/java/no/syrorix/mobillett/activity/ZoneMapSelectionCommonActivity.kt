/*
 * Lets the user pick a from zone and a to zone, either on a map or from a searchable list, and
 * leaves map drawing and camera moves to subclasses through abstract hooks. onCreate wires up the
 * search view, list adapter and map controls, checks the map service in map mode and starts the
 * zone download, whose result arrives in onZonesLoaded. List taps, search view events, Back and
 * Enter update the shared state.zoneSelection and state.isSearching, recompute the reachable zones
 * and then call bind. bind redraws the map only once mapReady is set, and it refreshes the search
 * view, footer, controls and done button on every call. A KeyboardHeightProvider is started after
 * layout and observed only between onResume and onPause; it lifts the done button and pads the
 * list above the soft keyboard.
 */
package no.syrorix.mobillett.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.cocoahero.android.geojson.Feature
import com.cocoahero.android.geojson.FeatureCollection
import no.syrorix.android.architectureutils.util.Keyboard
import no.syrorix.android.architectureutils.view.ProgressOverlayView
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.ZoneAdapter
import no.syrorix.mobillett.databinding.ZoneMapSelectionActivityBinding
import no.syrorix.mobillett.exception.FeatureNotFoundException
import no.syrorix.mobillett.interfaces.ZoneSearchViewListener
import no.syrorix.mobillett.model.FeatureCollectionWithBoundingBox
import no.syrorix.mobillett.model.Zone
import no.syrorix.mobillett.network.CloudHelper
import no.syrorix.mobillett.utility.KeyboardHeightObserver
import no.syrorix.mobillett.utility.KeyboardHeightProvider

/**
 * While mapReady is false, bind, bindMapControls and initializeMapZoom skip all map work. It
 * starts false, and nothing in this class sets it.
 */
abstract class ZoneMapSelectionCommonActivity : ZoneSelectionActivity(),
    KeyboardHeightObserver {

    /**
     * Created in onCreate and closed in onDestroy, so it is never touched before onCreate or after
     * onDestroy.
     */
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider
    protected val viewBinding: ZoneMapSelectionActivityBinding by ActivityViewBindingDelegate(ZoneMapSelectionActivityBinding::class.java)
    /**
     * Created in onCreate before any listener can use it; its visible rows depend on both filter()
     * and reachableZoneIds.
     */
    protected lateinit var zoneAdapter: ZoneAdapter

    override fun getProgressOverlay(): ProgressOverlayView = viewBinding.progressOverlay

    protected var mapReady = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyboardHeightProvider = KeyboardHeightProvider(this)
        zoneAdapter = ZoneAdapter(this)
        // In map mode the list closes after a tap; in list-only mode it stays, because it is the
        // whole selection UI. The keyboard is hidden before the selection is applied.
        zoneAdapter.setOnItemClickListener { _, _, item ->
            if (arguments.useMap) {
                viewBinding.zoneSearchList.isVisible = false
            }
            Keyboard.hide(this@ZoneMapSelectionCommonActivity)
            onZoneSelected(item as Zone)
        }
        // The overlay is shown from the start, before downloadZones is called.
        viewBinding.progressOverlay.isVisible = true

        viewBinding.done.setOnClickListener { onZoneSelectionDone() }

        viewBinding.mapErrorText.text =
            getString(
                R.string.vendor_service_missing,
                getString(R.string.vendor_service_name)
            )

        // Deferred to a posted runnable so the provider starts only after the main view is
        // attached and laid out.
        viewBinding.zoneMainView.post {
            keyboardHeightProvider.start()
        }

        viewBinding.zoneListSearchView.listener = searchListener

        val zoneSearchList = viewBinding.zoneSearchList

        zoneSearchList.layoutManager = LinearLayoutManager(this)
        zoneSearchList.addItemDecoration(
            DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        )
        zoneSearchList.adapter = zoneAdapter

        // In map mode the list starts hidden and appears only when the search view is clicked.
        if (arguments.useMap) {
            zoneSearchList.isVisible = false
        }

        // The done button stays hidden until a zone is selected; after that, bindDoneButton
        // controls it.
        if (!state.zoneSelection.isZoneSelected) {
            viewBinding.done.isVisible = false
        }

        // Map controls

        viewBinding.myLocation.setOnClickListener { zoomToUserWithPermissionCheck() }
        viewBinding.zoomIn.setOnClickListener { zoomIn() }
        viewBinding.zoomOut.setOnClickListener { zoomOut() }

        // On success the map is initialised, isServiceAvailable is set (moveCameraToZoneSelection
        // checks it) and the map is loaded. On failure the error view is shown, with a retry
        // button only when the problem is resolvable and an intent was given.
        if (arguments.useMap) {
            CloudHelper.checkServiceAvailability(this, {
                initializeMap()
                state.isServiceAvailable = true
                viewBinding.mapErrorView.isVisible = false
                loadMap()
            }, { resolvable, pendingIntent ->
                viewBinding.mapErrorView.isVisible = true
                viewBinding.mapErrorButton.isVisible = resolvable && pendingIntent != null
                viewBinding.mapErrorButton.setOnClickListener {
                    try {
                        pendingIntent?.send(0)
                    } catch (e: PendingIntent.CanceledException) {
                        e.printStackTrace()
                    }
                }
            })
        }
        // Runs in both modes; the loaded zones come back through onZonesLoaded.
        downloadZones()
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. A grant of either fine or coarse access leads to
     * zoomToUser; a denial leaves the camera where it is.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    )
    { permissions ->
        when {
            permissions[ACCESS_FINE_LOCATION] == true -> zoomToUser()
            permissions[ACCESS_COARSE_LOCATION] == true -> zoomToUser()
            else -> {
                // No location access granted.
            }
        }
    }

    /**
     * The request is made only when neither permission is held, so a coarse-only grant goes
     * straight to zoomToUser.
     */
    private fun zoomToUserWithPermissionCheck() {
        if (ContextCompat.checkSelfPermission(
                this,
                ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
        } else {
            zoomToUser()
        }
    }

    protected abstract fun zoomIn()
    protected abstract fun zoomOut()

    /**
     * The observer is attached only while the activity is resumed, so keyboard changes while
     * paused are not applied. The UI is rebound on every resume.
     */
    override fun onResume() {
        super.onResume()
        keyboardHeightProvider.setKeyboardHeightObserver(this)
        bind()
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider.close()
    }

    protected var oldFromZone: String? = null
    protected var oldBothZone: String? = null
    protected var oldToZone: String? = null

    /**
     * Enter completes the selection the same way the done button does, and the event still goes to
     * super.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            onZoneSelectionDone()
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Back first clears search focus. In map mode with the list open, Back closes the list and
     * ends searching instead of leaving the activity.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        viewBinding.zoneListSearchView.resetFocus()

        if (arguments.useMap && viewBinding.zoneSearchList.isVisible) {
            state.isSearching = false
            viewBinding.zoneSearchList.isVisible = false
            bind()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each handler recomputes reachable zones before touching the adapter, because which zones are
     * reachable depends on the end the search view is editing.
     */
    private val searchListener = object :
        ZoneSearchViewListener {

        // Opening the search shows the full, unfiltered list. Because isSearching is now true,
        // bindDoneButton hides the done button.
        override fun onSearchViewClick(text: String) {
            state.isSearching = true
            viewBinding.zoneSearchList.isVisible = true
            setReachableStops()
            zoneAdapter.filter(null)
            zoneAdapter.notifyDataSetChanged()
            bindDoneButton()
        }

        override fun onLabelClick(text: String) {
            setReachableStops()
            zoneAdapter.filter(null)
            zoneAdapter.notifyDataSetChanged()
        }

        // Clears only the end that the search view is currently editing, then rebinds everything.
        override fun onClearClick() {
            Keyboard.hide(this@ZoneMapSelectionCommonActivity)
            if (viewBinding.zoneListSearchView.isFromMode) {
                state.zoneSelection.setFromZone(null)
            } else {
                state.zoneSelection.setToZone(null)
            }
            setReachableStops()
            bind()
        }

        // Swaps from and to, then rebinds, and clears the text filter so the whole list shows
        // again.
        override fun onSwitchClick() {
            state.zoneSelection.switchDirection()
            setReachableStops()
            bind()
            zoneAdapter.filter(null)
            zoneAdapter.notifyDataSetChanged()
        }

        override fun onDone() {
            state.isSearching = false
            if (arguments.useMap) {
                viewBinding.zoneSearchList.isVisible = false
            }
        }

        override fun toTextChanged(text: String) {
            setReachableStops()
            zoneAdapter.filter(text)
            zoneAdapter.notifyDataSetChanged()
        }

        override fun fromTextChanged(text: String) {
            setReachableStops()
            zoneAdapter.filter(text)
            zoneAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Takes the id from getId(!isFromMode) and collects every zone linked to it in either
     * direction. For example, with relations A→[B,C] and D→[A], selecting A gives [B,C,D]. A zone
     * linked through several relations appears more than once. When relation filtering is off, the
     * list is empty.
     */
    fun setReachableStops() {
        if (arguments.useRelationFiltering) {
            val selectedZoneId = state.zoneSelection.getId(!viewBinding.zoneListSearchView.isFromMode)
            val reachableZoneIds = mutableListOf<String>()
            arguments.zoneModel.zoneRelations?.forEach { relation ->
                if (relation.fromId == selectedZoneId) {
                    reachableZoneIds.addAll(relation.toList)
                } else if (relation.toList.contains(selectedZoneId)) {
                    reachableZoneIds.add(relation.fromId)
                }
            }
            zoneAdapter.reachableZoneIds = reachableZoneIds
        } else {
            zoneAdapter.reachableZoneIds = listOf()
        }
    }

    abstract fun bindGeoJson()
    abstract fun bindLabels()
    abstract fun bindSelection()

    abstract fun stopMapAnimation()

    abstract fun initializeMap()
    abstract fun loadMap()

    /**
     * On the map, GeoJSON is drawn first, then any running camera animation is stopped, then the
     * selection and labels are drawn. The non-map views are refreshed in both modes.
     */
    protected override fun bind() {
        if (arguments.useMap && mapReady) {
            viewBinding.zoneMapLayout.isVisible = true
            bindGeoJson()
            stopMapAnimation()
            bindSelection()
            bindLabels()
        }
        viewBinding.zoneListSearchView.bind(state.zoneSelection)
        viewBinding.zoneMapFooter.bind(state.zoneSelection, arguments.zoneModel)
        bindMapControls()
        bindDoneButton()
    }

    private fun bindMapControls() {
        // The zoom and location buttons are gone in list-only mode and until the map is ready.
        val visibility = if (arguments.useMap && mapReady) View.VISIBLE else View.GONE
        viewBinding.zoomIn.visibility = visibility
        viewBinding.zoomOut.visibility = visibility
        viewBinding.myLocation.visibility = visibility
    }

    /**
     * A main-looper handler, kept so that a pending show of the done button can be cancelled.
     */
    private val doneButtonHandler = Handler(Looper.getMainLooper())

    /**
     * Pending shows are cancelled first, so rapid rebinds leave at most one queued. A show waits
     * 100 ms, but a hide is immediate. For example, a zone selected and then searching within 100
     * ms means the button never appears.
     */
    fun bindDoneButton() {
        doneButtonHandler.removeCallbacksAndMessages(null)
        if (!state.isSearching && state.zoneSelection.isZoneSelected) {
            doneButtonHandler.postDelayed(
                {
                    viewBinding.done.show()
                },
                DONE_BUTTON_ANIMATION_DURATION
            )
        } else {
            viewBinding.done.hide()
        }
    }

    /**
     * The search view's cursor position is read before the adapter is refilled. Unless it is -1,
     * the position is restored in a runnable posted on this thread's looper, which runs after the
     * current refill work.
     */
    override fun onZonesLoaded(data: FeatureCollectionWithBoundingBox) {
        this.setFeatureCollection(data)
        val currentSelection = viewBinding.zoneListSearchView.cursorSelection
        zoneAdapter.clear()
        zoneAdapter.addAll(data, arguments.zoneModel)
        if (currentSelection != -1) {
            // Restore the cursor position in the next posted runnable
            Handler().post {
                viewBinding.zoneListSearchView.setCursorSelection(currentSelection)
            }
        }
        initializeMapZoom()
    }

    /**
     * Posted to the main looper. The camera first frames every zone with map_padding, then moves
     * to the current selection, so the selection decides the final view. A NullPointerException is
     * printed and otherwise ignored.
     */
    protected fun initializeMapZoom() {
        try {
            val collection = getFeatureCollection()
            if (arguments.useMap && mapReady && collection != null) {
                Handler(Looper.getMainLooper())
                    .post {
                        zoomToMapBounds(
                            collection,
                            resources.getDimensionPixelOffset(R.dimen.map_padding)
                        )
                        moveCameraToZoneSelection()
                    }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    abstract fun zoomToMapBounds(
        featureCollection: FeatureCollectionWithBoundingBox,
        padding: Int
    )

    abstract fun zoomToUser()
    /**
     * Copies only Polygon and MultiPolygon features; features without geometry are dropped. The
     * result is empty if no collection is loaded.
     */
    protected fun getPolygons(): FeatureCollection {
        val polygonCollection = FeatureCollection()
        getFeatureCollection()?.features?.let { features ->
            features
                .filter { feature -> feature.geometry != null && feature.geometry.type in listOf("Polygon", "MultiPolygon") }
                .forEach { feature -> polygonCollection.addFeature(feature) }
        }
        return polygonCollection
    }

    /**
     * Clears the text filter once loading ends so every zone is listed.
     */
    override fun onZonesLoadedEnd() {
        zoneAdapter.filter(null)
        zoneAdapter.notifyDataSetChanged()
    }

    /**
     * When the other end is still empty, the search view is moved on to it with
     * changeSelectionFromTo. Picking a from zone also clears search focus.
     */
    fun onZoneSelected(zone: Zone) {
        state.isSearching = false
        if (viewBinding.zoneListSearchView.isFromMode) {
            state.zoneSelection.setFromZone(zone)
            if (state.zoneSelection.toZone == null) {
                viewBinding.zoneListSearchView.changeSelectionFromTo(false)
            }
            viewBinding.zoneListSearchView.resetFocus()
        } else {
            state.zoneSelection.setToZone(zone)
            if (state.zoneSelection.fromZone == null) {
                viewBinding.zoneListSearchView.changeSelectionFromTo(true)
            }
        }
        setReachableStops()
        bind()
        zoneAdapter.filter(null)
        zoneAdapter.notifyDataSetChanged()

        moveCameraToZoneSelection()
    }

    /**
     * Does nothing until the map service is confirmed. An end with no matching feature is passed
     * as null, and any exception during the camera move is swallowed.
     */
    open fun moveCameraToZoneSelection() {
        if (state.isServiceAvailable) {
            try {
                val fromFeature = findFeatureOrNull(state.zoneSelection.fromZone)
                val toFeature = findFeatureOrNull(state.zoneSelection.toZone)
                zoomToZoneSelection(fromFeature, toFeature)
            } catch (e: Exception) {
                // Camera movement failures are ignored
            }
        }
    }

    abstract fun zoomToZoneSelection(from: Feature?, to: Feature?)

    /**
     * Yields null for a null zone, a null zoneId or an id with no matching feature.
     */
    private fun findFeatureOrNull(zone: Zone?) = try {
        zone?.zoneId?.let { findFeature(it) }
    } catch (e: FeatureNotFoundException) {
        null
    }

    /**
     * Searches linearly for the feature whose "zoneId" property equals id. It throws when there is
     * no match or no collection is loaded.
     */
    @Throws(FeatureNotFoundException::class)
    fun findFeature(id: String): Feature =
        getFeatureCollection()?.features?.find { feature -> id == feature.properties.getString("zoneId") }
            ?: throw FeatureNotFoundException()

    companion object {
        // Used both as the delay before the done button appears and as the length of its
        // keyboard-following animation, in milliseconds.
        const val DONE_BUTTON_ANIMATION_DURATION = 100L
    }

    /**
     * A negative translation lifts the button by the keyboard height: a height of 800 gives -800,
     * and 0 puts it back. The bottom padding keeps the last list rows above the keyboard.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        viewBinding.done.animate()
            .translationY(-height.toFloat())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(DONE_BUTTON_ANIMATION_DURATION)
            .start()
        viewBinding.zoneSearchList.setPadding(0, 0, 0, height)
    }
}
