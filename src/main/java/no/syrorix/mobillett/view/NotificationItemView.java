package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

/**
 * A notification toggle row: its text with a check box (the layout's checkMark). A tap does not
 * toggle the box; the screen that takes the tap sets it.
 */
public class NotificationItemView extends AppCompatCheckedTextView {

    public NotificationItemView(Context context) {
        super(context);
    }

    public NotificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckBox(boolean checked) {
        setChecked(checked);
    }

    public boolean isCheckBoxChecked() {
        return isChecked();
    }
}
