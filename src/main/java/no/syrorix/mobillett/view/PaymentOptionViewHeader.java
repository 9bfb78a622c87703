/*
 * Header block that shows a title above a PaymentOptionView and forwards taps on that option to a
 * listener. The constructor reads the title from the paymentHeaderTitle XML attribute, and init
 * applies it once the views are bound. bind can replace the title or fill in the option's name and
 * info. A tap is reported only after setPaymentMethodListener has supplied the listener and the
 * payment method to report.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.interfaces.PaymentMethodClickListener;
import no.syrorix.mobillett.model.PaymentEnum;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_payment_option_layout)
public class PaymentOptionViewHeader extends LinearLayout {

    @ViewById(R.id.tv_payment_header_title)
    protected TextView titleView;

    @ViewById(R.id.pov_payment)
    protected PaymentOptionView paymentOptionView;

    /**
     * Both are set together by setPaymentMethodListener; until then paymentMethod stays null.
     */
    private PaymentMethodClickListener paymentMethodClickListener;
    private PaymentEnum paymentMethod;
    private String title;


    public PaymentOptionViewHeader(Context context) {
        this(context, null);
    }

    public PaymentOptionViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentOptionViewHeader(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The views are not bound yet, so the title is only stored here and init() applies it.
        if (attrs != null) {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.PaymentOptionViewHeader, 0, 0);
            try {
                title = a.getString(R.styleable.PaymentOptionViewHeader_paymentHeaderTitle);
            } finally {
                a.recycle();
            }
        }
    }

    @AfterViews
    protected void init() {
        // With no attribute given, title is null here.
        titleView.setText(title);
    }

    public void setPaymentMethodListener(PaymentMethodClickListener paymentMethodInterface, PaymentEnum paymentMethod) {
        this.paymentMethodClickListener = paymentMethodInterface;
        this.paymentMethod = paymentMethod;
    }

    /**
     * Taps without a listener are ignored, and the second argument passed is always 0.
     */
    @Click(R.id.pov_payment)
    protected void onPaymentMethodClick() {
        if (paymentMethodClickListener != null)
            paymentMethodClickListener.onPaymentMethodSelected(paymentMethod, 0);
    }

    /**
     * Replaces the title read from XML. titleView is null before the views are bound, so this must
     * be called after that.
     */
    public void bind(String title) {
        this.titleView.setText(title);
    }

    /**
     * Delegates to the bound PaymentOptionView and leaves the header title unchanged.
     */
    public void bind(String name, String info) {
        this.paymentOptionView.bind(name, info);
    }
}
