/*
 * Clickable row with a label that keeps its own checked flag and reports each user toggle to a
 * single listener. init inflates custom_check_box_layout into the view and reads the label text
 * and the enabled and disabled text colors from XML attributes. It also installs the click handler
 * that flips the flag. setChecked changes the flag without notifying the listener, so only clicks
 * produce callbacks. Enabling or disabling the row is passed on to the label so its color follows
 * the state.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;

public class CustomCheckBoxWithName extends RelativeLayout {
    private TextView mNameTextView;
    /**
     * No getter exposes this flag; only the click handler reads it, flipping it and passing the
     * new value to the listener.
     */
    private boolean isChecked;
    private CustomCheckBoxInterface customCheckBoxInterface;


    public CustomCheckBoxWithName ( Context context ) {
        super ( context );
        init( context, null );
    }

    public CustomCheckBoxWithName ( Context context, AttributeSet attrs ) {
        super ( context, attrs );
        init( context, attrs );
    }

    public CustomCheckBoxWithName ( Context context, AttributeSet attrs, int defStyle ) {
        super ( context, attrs, defStyle );
        init( context, attrs );
    }


    private void init ( Context context, AttributeSet attrs ) {
        LayoutInflater inflater = ( LayoutInflater ) context.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
        // Attaches the layout as children of this view, so the findViewById call below can find
        // the label.
        inflater.inflate ( R.layout.custom_check_box_layout, this, true );

        mNameTextView = ( TextView ) findViewById ( R.id.name_textview );

        // Without XML attributes, as with the one-argument constructor, the label keeps its layout
        // text and color.
        if ( attrs != null ) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes ( attrs, R.styleable.CustomCheckBoxWithName, 0, 0 );

            try {
                mNameTextView.setText ( a.getString ( R.styleable.CustomCheckBoxWithName_checkBoxText ) );

                int defaultColor = getResources().getColor(R.color.white);
                // The first matching state wins, so an enabled row uses the enabled color and any
                // other row the disabled one. Either one falls back to white.
                ColorStateList colorStateList =new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_enabled},
                                new int[]{-android.R.attr.state_enabled}
                        }, new int[]{
                        a.getColor(R.styleable.CustomCheckBoxWithName_checkBoxTextColor, defaultColor),
                        a.getColor(R.styleable.CustomCheckBoxWithName_checkBoxTextColorDisabled, defaultColor)
                });
                mNameTextView.setTextColor(colorStateList);
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                a.recycle();
            }
        }

        setOnClickListener ( new OnClickListener() {
            @Override
            public void onClick ( View v ) {
                // A disabled row ignores clicks entirely: the flag does not change and no callback
                // fires.
                if ( isEnabled() ) {
                    isChecked = !isChecked;
                    if ( getCustomCheckBoxInterface() != null ) {
                        getCustomCheckBoxInterface().onCheckedChanged( isChecked );
                    }
                }
            }
        } );
    }


    /**
     * Does not call the listener, so setting the state from code does not echo back as a change.
     */
    public void setChecked ( boolean isChecked ) {
        this.isChecked = isChecked;
    }

    private CustomCheckBoxInterface getCustomCheckBoxInterface() {
        return customCheckBoxInterface;
    }

    public void setOnCustomCheckBoxInterface ( CustomCheckBoxInterface customCheckBoxInterface ) {
        this.customCheckBoxInterface = customCheckBoxInterface;
    }


    /**
     * The label gets the same enabled state so its ColorStateList shows the matching color. super
     * makes isEnabled() return this value, which gates the click handler.
     */
    @Override
    public void setEnabled ( boolean enabled ) {
        mNameTextView.setEnabled ( enabled );
        super.setEnabled ( enabled );
    }


    public interface CustomCheckBoxInterface {
        void onCheckedChanged( boolean isChecked );
    }
}
