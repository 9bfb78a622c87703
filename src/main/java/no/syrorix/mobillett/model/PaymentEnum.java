/*
 * Maps payment channels to fixed int codes from UNKNOWN (-1) to COMPANY (4), with lookups from a
 * single code or from an int array.
 */
package no.syrorix.mobillett.model;

import java.util.ArrayList;
import java.util.List;

public enum PaymentEnum {
    UNKNOWN(-1),
    NOTSET(0),
    SMS(1),
    ACCOUNT(2),
    CREDIT_CARD(3),
    COMPANY(4);

    private final int intValue;

    private PaymentEnum(int id) {
        this.intValue = id;
    }

    public int toInt() {
        return this.intValue;
    }

    /**
     * Scans the values linearly; an unmatched code such as 7 returns UNKNOWN, just as -1 does.
     */
    public static PaymentEnum fromInteger(int id) {
        for (PaymentEnum pe : PaymentEnum.values()) {
            if (pe.toInt() == id) return pe;
        }
        return PaymentEnum.UNKNOWN;
    }

    /**
     * Unlike fromInteger, skips unmatched codes instead of mapping them to UNKNOWN, so [0, 4, 7]
     * gives [NOTSET, COMPANY]. The input order and any duplicates are kept.
     */
    public static List<PaymentEnum> fromIntegerList(int[] intValues) {
        PaymentEnum[] values = PaymentEnum.values();
        List<PaymentEnum> result = new ArrayList<>();
        for (int intVaule : intValues) {
            for (PaymentEnum value : values) {
                if (value.toInt() == intVaule) {
                    result.add(value);
                    break;
                }
            }
        }
        return result;
    }
}
