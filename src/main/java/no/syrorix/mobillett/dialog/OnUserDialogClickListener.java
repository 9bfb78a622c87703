/*
 * Callback that receives a dialog's entered values as a UserDialogWrapper.
 */
package no.syrorix.mobillett.dialog;

import no.syrorix.mobillett.model.wrapper.UserDialogWrapper;

public interface OnUserDialogClickListener {

    void onUserDialogClick(UserDialogWrapper userDialogWrapper);
}
