package no.syrorix.mobillett.adapter.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The ticket type list is rebound in place whenever a count or the price changes, so it runs no
 * predictive item animations.
 */
class TicketTypeListLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
