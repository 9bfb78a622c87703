/*
 * A details panel for a single ticket that lists order elements by name and price, and shows a
 * total price row, zone text and a company-discount note. After its views are bound, init creates
 * a SingleOrderElementAdapter and attaches it to the expanding list. setOrderData replaces the
 * adapter's contents and asks the list to redraw. Each row is a SinglePaymentElementView bound
 * with the element's name and its price prefixed with "kr". The setters check their targets for
 * null, so calls made before binding do nothing.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import no.syrorix.mobillett.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_transport_single_details_layout)
public class TransportSingleTypeDetailsView extends LinearLayout {

    @ViewById(R.id.ast_ticket_zones)
    protected TextView mTicketZones;

    @ViewById(R.id.tv_discount_extra_info)
    protected TextView mCompanyDiscount;

    @ViewById(R.id.spv_total_payment)
    protected SinglePaymentElementView mTotalPriceView;

    /**
     * Receives the element adapter in init.
     */
    @ViewById(R.id.ehlv_single_ticket_elements)
    protected ExpandingHeightListView mElementListView;

    /**
     * Created in init and null until then, so setOrderData called before binding is a no-op.
     */
    private SingleOrderElementAdapter mElementOrderAdapter;

    public TransportSingleTypeDetailsView(Context context) {
        super(context);
    }

    public TransportSingleTypeDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransportSingleTypeDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    protected void init() {
        mElementOrderAdapter = new SingleOrderElementAdapter(getContext());
        // Unlike the setters, init has no null check, so mElementListView must already be bound
        // here.
        mElementListView.setAdapter(mElementOrderAdapter);
    }

    public void setTotalPrice(String totalPrice) {
        if (mTotalPriceView != null) {
            // Passes null as the name argument. totalPrice goes in as given, without the "kr"
            // prefix that list rows add.
            mTotalPriceView.bind(null, totalPrice);
        }
    }

    /**
     * If there is a company discount, set text and show field
     *
     * @param value discount
     */
    public void enableCompanyDiscount(int value) {
        // no company discount no set
        if (mCompanyDiscount != null && value > 0) {
            // For value 15 the format argument is "15". Zero or a negative value leaves the field
            // untouched.
            mCompanyDiscount.setText(String.format(getResources().getString(R.string.company_discount), "" + value));
            mCompanyDiscount.setVisibility(View.VISIBLE);
        }
    }

    public void enableZoneInfo(String zoneInfo) {
        if (mTicketZones != null) {
            // Shows the zone field on every call, even when zoneInfo is empty.
            mTicketZones.setVisibility(VISIBLE);
            mTicketZones.setText(zoneInfo);
        }
    }

    public void setOrderData(List<OrderElementData> orderList) {
        if (mElementOrderAdapter != null) {
            // Clearing before addAll makes the adapter hold exactly the elements of orderList, in
            // their order, rather than appending to the previous ones.
            mElementOrderAdapter.clear();
            mElementOrderAdapter.addAll(orderList);
            mElementOrderAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Holds one order row's name and price strings. The price is kept as given, and the adapter
     * adds "kr" when it shows it.
     */
    public static class OrderElementData {

        private String name;
        private String price;

        public OrderElementData(String name, String price) {
            this.name = name;
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class SingleOrderElementAdapter extends ArrayAdapter<OrderElementData> {

        public SingleOrderElementAdapter(Context context) {
            // Resource id 0 is passed because getView builds its rows itself and never inflates a
            // layout from the adapter.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //cheaper and shared between list items
            if (convertView == null){
                // A new row is created only when the list has none to recycle.
                convertView =  new SinglePaymentElementView(getContext());
            }
            // Every call rebinds both name and price, so a recycled row shows the current element.
            // A price of "25" is shown as "kr25".
            OrderElementData element = getItem(position);
            ((SinglePaymentElementView) convertView).bind(element.getName(), "kr" + element.getPrice());
            return convertView;
        }
    }
}
