/*
 * A details panel for a period ticket that fills name, price, zone, extra-info and
 * company-discount text fields bound from its layout. Each setter checks its field for null first,
 * so a call made before binding does nothing instead of throwing. The enable methods make their
 * field visible, and nothing here hides it again. setTicketNamePrice only sets text and does not
 * touch visibility.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_transport_period_details_layout)
public class TransportPeriodTypeDetailsView extends LinearLayout {

    /**
     * Assigned after inflation; null before then, which the setters check for.
     */
    @ViewById(R.id.ast_ticket_zones)
    protected TextView mTicketZones;

    @ViewById(R.id.tv_discount_extra_info)
    protected TextView mCompanyDiscount;


    @ViewById(R.id.tv_transport_ticket_name)
    protected TextView mTransportTicketName;
    @ViewById(R.id.ast_ticket_price)
    protected TextView mTicketPrice;


    @ViewById(R.id.tv_transport_ticket_extra_info)
    protected TextView mTransportExtraInfo;


    public TransportPeriodTypeDetailsView(Context context) {
        super(context);
    }

    public TransportPeriodTypeDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransportPeriodTypeDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * If there is a company discount, set text and show field
     *
     * @param value discount
     */
    public void enableCompanyDiscount(int value) {
        // no company discount no set
        if (mCompanyDiscount != null && value > 0) {
            // The value is turned into a string and passed to String.format with the
            // company_discount resource; for 15 the argument is "15". A value of zero or less
            // leaves the field as it was.
            mCompanyDiscount.setText(String.format(getResources().getString(R.string.company_discount), "" + value));
            mCompanyDiscount.setVisibility(VISIBLE);
        }
    }


    /**
     * Name and price are handled independently, so a missing field skips only its own text.
     */
    public void setTicketNamePrice(String name, String price) {
        if (mTransportTicketName != null) {
            mTransportTicketName.setText(name);
        }
        if (mTicketPrice != null) {
            mTicketPrice.setText(price);
        }
    }


    public void enableExtraInfo(String extraInfo) {
        if (mTransportExtraInfo != null) {
            // The field is shown even for an empty string, and stays visible for later calls.
            mTransportExtraInfo.setVisibility(VISIBLE);
            mTransportExtraInfo.setText(extraInfo);
        }

    }

    public void enableZoneInfo(String zoneInfo) {

        // Like enableExtraInfo, this shows the zone field on any call, including one with empty
        // text.
        if (mTicketZones != null) {
            mTicketZones.setVisibility(VISIBLE);
            mTicketZones.setText(zoneInfo);
        }

    }

}
