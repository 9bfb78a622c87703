package no.syrorix.mobillett.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.CarOnTicketAdapter
import no.syrorix.mobillett.databinding.CarSelectionDialogBinding
import no.syrorix.mobillett.model.Car

object CarSelectionDialog {

    /**
     * Lets the user pick the car to put on a permit: one of the given cars, or a new one typed in
     * under the add button. onSelect gets the car chosen; isNew says it must be added first.
     */
    fun create(context: Context, cars: List<Car>, termsVersion: Int, onSelect: (car: Car, isNew: Boolean) -> Unit): AlertDialog {
        val binding = CarSelectionDialogBinding.inflate(LayoutInflater.from(context))
        val alertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.parking_choose_car)
            .setView(binding.root)
            .create()

        // Every row can be picked.
        val adapter = CarOnTicketAdapter(context, 0)
        adapter.addAll(cars)
        adapter.setOnItemClickListener { _, _, car ->
            alertDialog.dismiss()
            onSelect(car, false)
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter

        binding.progressView.hide()
        binding.termsView.text = context.getString(R.string.parking_terms_accepted_by_adding, termsVersion)
        binding.addCarButton.setOnClickListener {
            binding.addCarSubDialog.visibility = View.VISIBLE
            binding.addCarButton.visibility = View.GONE
        }
        binding.cancelButton.setOnClickListener { alertDialog.dismiss() }
        binding.saveButton.setOnClickListener {
            EditCarDialog.readCar(context, binding.registrationNumber.text, binding.nick.text, binding.registrationNumberWrapper)?.let {
                alertDialog.dismiss()
                onSelect(it, true)
            }
        }
        alertDialog.show()
        return alertDialog
    }
}
