/*
 * Maps ticket categories to a text name and an integer code, looks a category up from its code,
 * and splits the categories into two groups through isSinglePurchaseTicket.
 */
package no.syrorix.mobillett.model;

public enum TicketTypeCategoryEnum {

	UNKNOWN("unknown", -1),
	SINGLE("single", 1),
	PERIOD("period", 2),
	PERIOD_YOUTH("period_youth", 3),
	NIGHT("night", 4),
	PERIOD_HOURS("period_hours", 5),
	COMBI_TICKET("combi_pass", 8),
	ZONE_PERIOD("zone_period", 9),
	BOAT_FERRY_PERIOD("boat_ferry_period", 10),
	BOAT_FERRY_SINGLE("boat_ferry_single", 11),
	STUDENT_PERIOD("student_period", 12),
	YOUTH_IN_PERIOD("youth_in_period", 13),
	SIMPLE_ZONE_PERIOD("simple_zone", 14),
	SPECIAL_TICKET("special_ticket", 15);

	private final String stringValue;
	private final int intValue;

	TicketTypeCategoryEnum(String toString, int value) {
		stringValue = toString;
		intValue = value;
	}

	@Override
    public String toString() {
        return stringValue;
    }

	public int toInt() {
		return intValue;
	}

	/**
	 * Linear search in declaration order. A code with no constant, such as 6 or 7, yields UNKNOWN
	 * rather than null.
	 */
	public static TicketTypeCategoryEnum fromInteger(int x) {
		for (TicketTypeCategoryEnum ttce : TicketTypeCategoryEnum.values()) {
			if (ttce.intValue == x)
				return ttce;
		}
		return TicketTypeCategoryEnum.UNKNOWN;
	}

	/**
	 * True for the eleven categories listed and false for UNKNOWN, SINGLE and BOAT_FERRY_SINGLE. A
	 * null argument throws NullPointerException at the switch.
	 */
	public static boolean isSinglePurchaseTicket(TicketTypeCategoryEnum ticketTypeCategoryEnum) {
		boolean result = false;
		switch (ticketTypeCategoryEnum) {
			case NIGHT:
			case PERIOD:
			case PERIOD_YOUTH:
			case PERIOD_HOURS:
			case COMBI_TICKET:
			case ZONE_PERIOD:
			case BOAT_FERRY_PERIOD:
			case STUDENT_PERIOD:
			case YOUTH_IN_PERIOD:
			case SIMPLE_ZONE_PERIOD:
			case SPECIAL_TICKET:
				result = true;
				break;
			default:
				result = false;
				break;
		}
		return result;
	}
}
