/*
 * Displays one ticket type as a wheel row: an image loaded by Picasso, the name, a price and the
 * counter. The four child fields carry AndroidAnnotations ViewById bindings, and WheelItemView_
 * fills them only once it has inflated wheel_item_view, so bind must run after inflation. The
 * price comes from a zone-specific lookup, then a channel-wide lookup, then zero.
 */
package no.syrorix.mobillett.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.utility.FormatTools;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.wheel_item_view)
public class WheelItemView extends FrameLayout {

    @ViewById(R.id.tickettype_image)
    protected ImageView imageView;

    @ViewById(R.id.tickettype_text)
    protected TextView ticketTypeView;

    @ViewById(R.id.tickettype_price)
    protected TextView priceView;

    @ViewById(R.id.amount)
    protected TextView amountView;

    public WheelItemView(final Context context) {
        this(context, null, 0);
    }

    public WheelItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(TicketType ticketType, PaymentEnum paymentEnum, int step) {
        // A null ticket type returns without touching the views, so they keep whatever they
        // already show.
        if (ticketType != null) {
            // Picasso loads the image asynchronously, so the image can appear after the text
            // fields are already set.
            Picasso.with(getContext())
                    .load(ticketType.getBitmapUrl())
                    .into(imageView);
            ticketTypeView.setText(ticketType.getName());
            priceView.setText(createPriceForTicketType(ticketType, paymentEnum, step));
            amountView.setText(Integer.toString(ticketType.getCounter()));
        }
    }

    protected String createPriceForTicketType(TicketType t, PaymentEnum selectedPaymentChannel, int step) {
        // The step is passed as its decimal string, as the zone number; a result of -1 means there
        // is no price for that zone and channel.
        float price = t.getPriceForChannelAndZoneNumber(Integer.toString(step), selectedPaymentChannel);
        // For example, step 3 with no zone-3 price falls back to the channel's general price.
        if (price == -1) {
            price = t.getPriceForChannel(selectedPaymentChannel);
        }
        String result = "Kr ";
        // When both lookups return -1, the row shows the formatted zero amount instead of -1.
        result += price != -1 ? FormatTools.monetary(price) : FormatTools.monetary(0.0F);
        return result;
    }
}
