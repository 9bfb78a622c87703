/*
 * Transport means with integer codes, lookup from a code, and a helper that collects values into a
 * list.
 */
package no.syrorix.mobillett.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelProperty;

@Parcel
public enum TransMeansEnum {

	UNKNOWN(-1),
	BUS(1),
	BUS_TRAIN(1),
	FERRY(2),
	FAST_BOAT(3);

	@ParcelProperty("intValue")
	final int intValue;

	@ParcelConstructor
	TransMeansEnum(@ParcelProperty("intValue") int value) {
		intValue = value;
	}

	public int toInt() {
		return intValue;
	}

	/**
	 * Returns the first match in declaration order, so fromInteger(1) gives BUS and never
	 * BUS_TRAIN. Unmatched codes give UNKNOWN.
	 */
	public static TransMeansEnum fromInteger(int x) {
		for (TransMeansEnum tme : TransMeansEnum.values()) {
			if (tme.toInt() == x)
				return tme;
		}
		return TransMeansEnum.UNKNOWN;
	}

	/**
	 * Returns a new ArrayList sized to the argument count; calling with no arguments gives an
	 * empty list.
	 */
	public static List<TransMeansEnum> asArrayList(@NonNull TransMeansEnum ... objects) {
		final List<TransMeansEnum> list = new ArrayList<>(objects.length);
		for (final TransMeansEnum object : objects) {
			list.add(object);
		}
		return list;
	}
}
