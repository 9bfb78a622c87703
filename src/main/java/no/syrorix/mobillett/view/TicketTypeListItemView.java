/*
 * List row for a ticket type, with a name and up to three vehicle icons for bus, train and boat.
 * The constructor reads the name and an integer bit mask from XML attributes and stores them.
 * afterViews runs once the views are bound; it writes the name and shows each icon whose bit is
 * set.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ticket_type_list_item_view)
public class TicketTypeListItemView extends LinearLayout {

    @ViewById(R.id.ticket_type_name)
    protected TextView ticketTypeNameView;

    @ViewById(R.id.vehicle_type_bus)
    protected ImageView busIcon;

    @ViewById(R.id.vehicle_type_train)
    protected ImageView trainIcon;

    @ViewById(R.id.vehicle_type_boat)
    protected ImageView boatIcon;

    private String ticketTypeName;
    /**
     * Bit mask where 1 is bus, 2 is train and 4 is boat. It stays 0 when the attribute is absent
     * or no attributes are given, which hides every icon.
     */
    private int ticketTypeImagesFlags;

    public TicketTypeListItemView(Context context) {
        this(context, null);
    }

    public TicketTypeListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketTypeListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.TicketTypeListItemView, 0, 0);
            try {
                ticketTypeName = a.getString(R.styleable.TicketTypeListItemView_ticketTypeName);
                ticketTypeImagesFlags = a.getInt(R.styleable.TicketTypeListItemView_ticketTypeTransportImages, 0);
            } finally {
                // Recycled in finally, so the TypedArray is released even if a read throws.
                a.recycle();
            }
        }
    }

    @AfterViews
    protected void afterViews() {
        ticketTypeNameView.setText(ticketTypeName);
        // Each icon tests its own bit. For example, flags 5 (binary 101) shows bus and boat and
        // hides train. Bits above 4 are ignored.
        boolean isBus = (ticketTypeImagesFlags & 1) == 1;
        busIcon.setVisibility(isBus ? VISIBLE : GONE);
        boolean isTrain = (ticketTypeImagesFlags & 2) == 2;
        trainIcon.setVisibility(isTrain ? VISIBLE : GONE);
        boolean isBoat = (ticketTypeImagesFlags & 4) == 4;
        boatIcon.setVisibility(isBoat ? VISIBLE : GONE);
    }
}
