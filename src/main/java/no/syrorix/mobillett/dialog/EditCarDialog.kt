package no.syrorix.mobillett.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.EditCarDialogBinding
import no.syrorix.mobillett.model.Car

object EditCarDialog {

    /**
     * Asks for a new car's registration number and nickname. onSave gets the car only when a
     * registration number is given; the dialog stays open until then.
     */
    fun create(context: Context, termsVersion: Int, onSave: (Car) -> Unit): AlertDialog {
        val binding = EditCarDialogBinding.inflate(LayoutInflater.from(context))
        binding.termsView.text = context.getString(R.string.parking_terms_accepted_by_adding, termsVersion)

        val alertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.label_add_car_button)
            .setView(binding.root)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
        alertDialog.show()
        // Set after show, so an empty number keeps the dialog open with an error.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            readCar(context, binding.registrationNumber.text, binding.nick.text, binding.registrationNumberWrapper)?.let {
                alertDialog.dismiss()
                onSave(it)
            }
        }
        return alertDialog
    }

    /** The car typed in, or null (and an error on the number field) when the number is blank. */
    internal fun readCar(
        context: Context,
        registrationNumber: CharSequence?,
        nick: CharSequence?,
        wrapper: com.google.android.material.textfield.TextInputLayout
    ): Car? {
        val number = registrationNumber?.toString()?.replace(" ", "")?.uppercase() ?: ""
        if (number.isEmpty()) {
            wrapper.error = context.getString(R.string.error_registration_number_required)
            return null
        }
        wrapper.error = null
        return Car(number, nick?.toString()?.trim()?.ifEmpty { null })
    }
}
