/*
 * Shows ticket types as rows, highlights the row at the chosen position, and reports each tap
 * through a callback with the tapped position and the formatted account-channel price. A tap does
 * not move the highlight by itself. The chosen position changes only through setChosenPosition and
 * clear, so the callback's receiver has to set it and refresh the list. The getters for the chosen
 * type and price return null and 0 when the position lies outside the list.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import no.syrorix.mobillett.interfaces.TicketTypePriceAdapterInterface;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.view.PeriodTicketItemView;
import no.syrorix.mobillett.view.PeriodTicketItemView_;

public class TicketTypePriceArrayAdapter extends ArrayAdapter<TicketType> {

	private TicketTypePriceAdapterInterface mTicketTypePriceAdapterInterface;
	/**
	 * Index of the highlighted row; it starts at 0, and setChosenPosition stores any value without
	 * a bounds check.
	 */
	private int mChosenPosition;

	public TicketTypePriceArrayAdapter(Context context, TicketTypePriceAdapterInterface ticketTypePriceAdapterInterface) {
		super(context, 0);
		mTicketTypePriceAdapterInterface = ticketTypePriceAdapterInterface;
		mChosenPosition = 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final TicketType ticketType = getItem(position);
		PeriodTicketItemView periodTicketItemView;
		if (convertView == null) {
			periodTicketItemView = PeriodTicketItemView_.build(getContext());
		} else {
			// A recycled view must be this generated row class, or the cast throws a
			// ClassCastException.
			periodTicketItemView = (PeriodTicketItemView_) convertView;
		}
		periodTicketItemView.bind(ticketType, mChosenPosition == position);
		final int itemPosition = position;
		periodTicketItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// send price selected back via callback
				if (mTicketTypePriceAdapterInterface != null) {
					// The account channel is used regardless of any other payment channel, which
					// matches the price that getChosenTicketPrice returns.
					mTicketTypePriceAdapterInterface.onTicketTypePriceItemPressed(itemPosition, FormatTools.monetary(ticketType.getPriceForChannel(PaymentEnum.ACCOUNT)));
				}
			}
		});

		return periodTicketItemView;
	}

	@Override
	public void clear() {
		// Resets the choice to the first row whenever the rows are cleared.
		mChosenPosition = 0;
		super.clear();
	}

	public int getChosenPosition() {
		return mChosenPosition;
	}

	public void setChosenPosition(int chosenPosition) {
		mChosenPosition = chosenPosition;
	}

	public TicketType getChosenTicketType() {
		if (mChosenPosition >= 0 && mChosenPosition < this.getCount()) {
			return this.getItem(mChosenPosition);
		}
		return null;
	}

	public float getChosenTicketPrice() {
		if (mChosenPosition >= 0 && mChosenPosition < this.getCount()) {
			return this.getItem(mChosenPosition).getPriceForChannel(PaymentEnum.ACCOUNT);
		}
		return 0.0f;
	}
}
