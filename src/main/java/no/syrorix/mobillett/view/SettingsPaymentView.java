/*
 * A selectable payment option row with a title, a description and a radio button from
 * view_settings_payment. The constructor reads the title and description text from XML attributes
 * and keeps them until afterViews copies them into the bound TextViews. The checked state lives in
 * the radio button. setChecked, and toggle through it, also show the description only while the
 * row is checked. Because the class implements Checkable, code holding it as a Checkable can drive
 * that state.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_settings_payment)
public class SettingsPaymentView extends LinearLayout implements Checkable {

    @ViewById(R.id.tv_payment_title)
    protected TextView paymentTitle;

    @ViewById(R.id.tv_payment_description)
    protected TextView paymentDescription;

    @ViewById(R.id.rb_settings_payment)
    protected RadioButton radioButton;

    /**
     * Kept from construction until afterViews, because the TextViews are not bound yet while the
     * constructor runs. It stays null when no attribute set is passed.
     */
    private String title;

    private String description;

    public SettingsPaymentView(Context context) {
        this(context, null);
    }

    public SettingsPaymentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsPaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                    R.styleable.SettingsPaymentView, 0, 0);

            try {
                title = a.getString(R.styleable.SettingsPaymentView_settingsPaymentTitle);
                description = a.getString(R.styleable.SettingsPaymentView_settingsPaymentTitleInfo);
            } finally {
                // Recycled in finally, so the TypedArray is released even if reading an attribute
                // throws.
                a.recycle();
            }
        }
    }

    @AfterViews
    protected void afterViews() {
        paymentTitle.setText(title);
        paymentDescription.setText(description);
    }

    public void refreshView() {
        // Nothing to refresh.
    }

    @Override
    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
        // Unchecked rows hide the description with GONE, so it takes no space, and checked rows
        // show it.
        paymentDescription.setVisibility(checked ? VISIBLE : GONE);
    }

    @Override
    public boolean isChecked() {
        return radioButton.isChecked();
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the description's visibility follows the checked state.
        setChecked(!isChecked());
    }
}
