/*
 * Night-ticket variant of the listed-ticket screen: getTypes supplies only NIGHT category ticket
 * types.
 */
package no.syrorix.mobillett.fragments;

import java.util.Arrays;
import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.automat_listed_ticket_layout)
public class AutomatNightTicketFragment extends AutomatListedTicketsFragment {

    /**
     * Runs after the views are bound and after init has filled the adapter, re-applying the
     * availability check.
     */
    @AfterViews
    protected void afterNightView(){
        setTicketTimeRestrictions();
    }
    @Override
    protected List<TicketType> getTypes() {
        return mobillettApplication.getTicketTypes(Arrays.asList(TicketTypeCategoryEnum.NIGHT));
    }
}
