/*
 * Tracks which of the from and to zones are chosen. Each static method maps the current state to
 * the next one and changes nothing else.
 */
package no.syrorix.mobillett.model;

public enum ZoneChoiceState {
    NONE_CHOSEN,
    FROM_CHOSEN,
    TO_CHOSEN,
    BOTH_CHOSEN;

    /**
     * Adding a "to"
     */
    public static ZoneChoiceState addTo(ZoneChoiceState currentState) {
        // A from that is already set is kept, so FROM_CHOSEN or BOTH_CHOSEN become BOTH_CHOSEN; a
        // null state also lands there.
        if (currentState == NONE_CHOSEN || currentState == TO_CHOSEN) {
            return TO_CHOSEN;
        } else {
            return BOTH_CHOSEN;
        }
    }

    /**
     * Adding a "from"
     */
    public static ZoneChoiceState addFrom(ZoneChoiceState currentState) {
        if (currentState == NONE_CHOSEN || currentState == FROM_CHOSEN) {
            return FROM_CHOSEN;
        } else {
            return BOTH_CHOSEN;
        }
    }

    /**
     * Removing to keeps any from: BOTH_CHOSEN becomes FROM_CHOSEN, while TO_CHOSEN or NONE_CHOSEN
     * become NONE_CHOSEN.
     */
    public static ZoneChoiceState clearTo(ZoneChoiceState currentState) {
        if (currentState == TO_CHOSEN || currentState == NONE_CHOSEN) {
            return NONE_CHOSEN;
        } else {
            return FROM_CHOSEN;
        }
    }

    public static ZoneChoiceState clearFrom(ZoneChoiceState currentState) {
        if (currentState == FROM_CHOSEN || currentState == NONE_CHOSEN) {
            return NONE_CHOSEN;
        } else {
            return TO_CHOSEN;
        }
    }

    /**
     * Swaps FROM_CHOSEN and TO_CHOSEN; NONE_CHOSEN and BOTH_CHOSEN come back unchanged.
     */
    public static ZoneChoiceState switchStates(ZoneChoiceState currentState) {
        ZoneChoiceState retState = currentState;
        if (currentState == TO_CHOSEN) {
            retState = FROM_CHOSEN;
        } else if (currentState == FROM_CHOSEN) {
            retState = TO_CHOSEN;
        }
        return retState;
    }
}
