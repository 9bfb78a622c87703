/*
 * Row that pairs a payment element's name with its price, inflated by hand in the constructor. The
 * name can come from an XML attribute at construction, and bind later overwrites both texts.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;

public class SinglePaymentElementView extends RelativeLayout {
    private TextView mElementName;
    private TextView mElementPrice;

    public SinglePaymentElementView(final Context context) {
        this(context, null);
    }

    public SinglePaymentElementView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinglePaymentElementView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children are added to this view and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.view_single_payment_element, this, true);

        mElementName = (TextView) findViewById(R.id.tv_element_name);
        mElementPrice = (TextView) findViewById(R.id.tv_element_price);

        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                    R.styleable.SinglePaymentElementView, 0, 0);

            try {
                // The price comes only from bind.
                mElementName.setText(a.getString(R.styleable.SinglePaymentElementView_paymentElementName));
            } finally {
                // Recycled in finally, so the array is released even if a read throws.
                a.recycle();
            }
        }
    }

    public void bind(String elementName, String elementPrice) {
        // findViewById returns null when the layout lacks the id, so each text is set only if its
        // view was found.
        if (mElementName != null) {
            mElementName.setText(elementName);
        }
        if (mElementPrice != null) {
            mElementPrice.setText(elementPrice);
        }
    }
}
