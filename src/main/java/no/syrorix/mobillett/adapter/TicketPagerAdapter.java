/*
 * Supplies a view pager with one ticket fragment per entry in an in-memory list. Each fragment is
 * built on demand from its page position and given the shared listener. clearAll and addAll change
 * the list without notifying the pager, so the caller has to call notifyDataSetChanged afterwards.
 * Because getItemPosition reports POSITION_NONE, the pager then rebuilds every page.
 */
package no.syrorix.mobillett.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collection;

import no.syrorix.mobillett.fragments.TicketItemFragment;
import no.syrorix.mobillett.fragments.TicketItemFragment_;
import no.syrorix.mobillett.interfaces.TicketItemListener;
import no.syrorix.mobillett.model.Ticket;

/**
 * Adapter for binding tickets to corresponding fragments
 */
public class TicketPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Ticket> ticketList = new ArrayList<>();
	private TicketItemListener ticketItemListener;

	public TicketPagerAdapter(FragmentManager fm, TicketItemListener ticketItemListener) {
		super(fm);
		this.ticketItemListener = ticketItemListener;
	}

	@Override
	public Fragment getItem(int position) {
		TicketItemFragment ticketItem = TicketItemFragment_.builder().ticket(this.ticketList.get(position)).build();
		ticketItem.setTicketItemListener(this.ticketItemListener);
		return ticketItem;
	}

	@Override
	public int getCount() {
		return this.ticketList.size();
	}

	/**
	 * Positions outside the list, such as -1 or the list size, give null instead of throwing.
	 */
	public Ticket getTicketForPosition(int position) {
		if (position >= 0 && position < this.ticketList.size()) {
			return this.ticketList.get(position);
		}
		return null;
	}

	/**
	 * Matches on the decimal text of id, so 7 finds a ticket whose id is "7" but not one whose id
	 * is "07". When nothing matches it returns 0, which is the same result as a match on the first
	 * ticket.
	 */
	public int getPositionForTicketId(int id) {
		int pos = 0;
		for (Ticket ticket : this.ticketList) {
			if (ticket.getId().equals(String.valueOf(id))) {
				return pos;
			}
			pos++;
		}
		return 0;
	}

	public void clearAll() {
		this.ticketList.clear();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void addAll(Collection<? extends Ticket> collection) {
		this.ticketList.addAll(collection);
	}
}
