/*
 * Constructing an instance builds and immediately shows an AlertDialog with the given title,
 * message and optional buttons.
 */
package no.syrorix.mobillett.dialog;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

public class CustomDialog {

	public CustomDialog(Context context, 
					String titleKeyOrText,
					String contentsKeyOrText, 
					String positiveKeyOrText, 
					String negativeKeyOrText,
					DialogInterface.OnClickListener positiveListener,
					DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder alertDialogBuilder =
				new AlertDialog.Builder(context);

		alertDialogBuilder.setTitle(titleKeyOrText);

		alertDialogBuilder.setMessage(contentsKeyOrText);
		// A null label omits that button, and its listener is then unused.
		if (positiveKeyOrText != null) {
			alertDialogBuilder.setPositiveButton(positiveKeyOrText, positiveListener);
		}
		if (negativeKeyOrText != null) {
			alertDialogBuilder.setNegativeButton(negativeKeyOrText,  negativeListener);
		}

		// The dialog is shown at once and no reference is kept, so this object cannot dismiss it.
		alertDialogBuilder.show();
	}
}
