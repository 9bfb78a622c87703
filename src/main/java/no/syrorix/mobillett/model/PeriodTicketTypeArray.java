/*
 * A list of TicketType that also carries a period key split into a number part and a text part,
 * plus a duration in minutes.
 */
package no.syrorix.mobillett.model;

import java.util.ArrayList;

public class PeriodTicketTypeArray extends ArrayList<TicketType> {

	private static final long serialVersionUID = -4329419546210990790L;
	
	private String mTicketPeriodKey = "";
	private String mNumberPeriodKey = "";
	private String mTextPeriodKey = "";

	private int mTicketMinutesDuration;
	public String getmTicketPeriodKey() {
		return mTicketPeriodKey;
	}
	
	public String getNumberPeriodKey() {
		return mNumberPeriodKey;
	}

	public String getTextPeriodKey() {
		return mTextPeriodKey;
	}

	public void setmTicketPeriodKey(String ticketPeriodKey) {
		mTicketPeriodKey = ticketPeriodKey;
		// The key is split on single spaces: "30 days" gives number "30" and text "days". With no
		// space, both parts keep their previous values, starting as empty strings, and any parts
		// past the second are ignored.
		String[] periodValues = mTicketPeriodKey.split(" ");
		if (periodValues.length > 1) {
			mTextPeriodKey = periodValues[1];
			mNumberPeriodKey = periodValues[0];
		}
		
	}

	public int getmTicketMinutesDuration() {
		return mTicketMinutesDuration;
	}
	public void setmTicketMinutesDuration(int ticketMinutesDuration) {
		this.mTicketMinutesDuration = ticketMinutesDuration;
	}
	   
}
