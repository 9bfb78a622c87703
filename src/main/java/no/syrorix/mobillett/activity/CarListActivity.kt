/*
 * Lists the user's cars and adds new ones. Each load refreshes the Skanpark token on a background
 * thread. It then posts the new car, or gets the list, through the user's cars link, and replaces
 * the adapter's rows with the items of the answer. A progress overlay covers the screen from start
 * to end. The add button's dialog hands its car to the same load.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager

import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.CarOnTicketAdapter
import no.syrorix.mobillett.api.SkanparkAPI
import no.syrorix.mobillett.databinding.ActivityCarListBinding
import no.syrorix.mobillett.dialog.EditCarDialog
import no.syrorix.mobillett.model.Car
import no.syrorix.mobillett.model.getCarsLink

/**
 * The user's cars (from settings), with a button to add one. The cars link is fetched with
 * SkanparkAPI and the parking token, as on the parking screen.
 */
class CarListActivity : MobillettActivity() {

    private val viewBinding: ActivityCarListBinding by ActivityViewBindingDelegate(ActivityCarListBinding::class.java)

    private lateinit var skanparkApi: SkanparkAPI
    private lateinit var carAdapter: CarOnTicketAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        skanparkApi = SkanparkAPI(this)
        // No car here is on a permit, so no row offers a swap.
        carAdapter = CarOnTicketAdapter(this, Int.MAX_VALUE)
        viewBinding.carList.layoutManager = LinearLayoutManager(this)
        viewBinding.carList.adapter = carAdapter
        viewBinding.addCarButton.setOnClickListener {
            // The parking terms version falls back to 0 while the root is not loaded.
            EditCarDialog.create(this, app.root?.parkingTermsVersion ?: 0) { car -> load(car) }
        }
        // The first fetch, with no car to add.
        load(null)
    }

    /** Adds the car first, when given, then fetches the cars again. */
    private fun load(newCar: Car?) {
        BackgroundLoader(
            object : SimpleBackgroundTask<List<Car>>() {
                override fun onLoadExecute(): List<Car> {
                    // Refreshed before either request, since both go through skanparkApi.
                    api.updateSkanparkTokenOnBackgroundThread()
                    val link = app.user.getCarsLink()
                    // Both the post and the get are read as a collection, and its items become the
                    // whole new list.
                    return (if (newCar != null) link.httpPost(skanparkApi, newCar) else link.httpGet(skanparkApi)).items
                }

                override fun onLoadStart() {
                    super.onLoadStart()
                    viewBinding.progressOverlay.show()
                }

                override fun onLoadSuccess(data: List<Car>) {
                    super.onLoadSuccess(data)
                    // Cleared first, so rows from an earlier load are not shown twice.
                    carAdapter.clear()
                    carAdapter.addAll(data)
                    // An empty answer still clears the rows, and the toast says there are no cars.
                    if (data.isEmpty()) {
                        Toast.makeText(this@CarListActivity, R.string.cars_none, Toast.LENGTH_SHORT).show()
                    }
                }

                // Shows the exception's message, or a fixed text when it has none.
                override fun onLoadError(e: Exception) {
                    Toast.makeText(this@CarListActivity, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show()
                }

                override fun onLoadEnd() {
                    super.onLoadEnd()
                    viewBinding.progressOverlay.hide()
                }
            }
        ).start()
    }
}
