/*
 * Builds the smallest latitude/longitude box that contains every included position. Builder keeps
 * a running minimum and maximum of each coordinate, and build turns these into the south-west and
 * north-east corners. Longitudes are compared as plain numbers, so positions at 179 and -179 give
 * a box from -179 to 179.
 */
package no.syrorix.android.architectureutils.geo;

import java.io.Serializable;
import java.util.Collection;

/**
 * The smallest latitude/longitude rectangle around a set of positions.
 */
public class LLBounds implements Serializable {

    private final LL southWest;
    private final LL northEast;

    private LLBounds(LL southWest, LL northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public LL getNorthEast() {
        return northEast;
    }

    public LL getSouthWest() {
        return southWest;
    }

    public static class Builder {

        /**
         * The bounds start inverted at the infinities, so the first include sets all four values
         * to that position's coordinates.
         */
        private double south = Double.POSITIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LL position) {
            south = Math.min(south, position.getLatitude());
            north = Math.max(north, position.getLatitude());
            west = Math.min(west, position.getLongitude());
            east = Math.max(east, position.getLongitude());
            return this;
        }

        public Builder include(Collection<LL> positions) {
            for (LL position : positions) {
                include(position);
            }
            return this;
        }

        /**
         * @throws IllegalStateException when no position was included
         */
        public LLBounds build() {
            // With nothing included, south is still positive infinity and north negative infinity,
            // so south > north means the builder is empty. A single position gives a box of zero
            // size.
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            return new LLBounds(new LL(south, west), new LL(north, east));
        }
    }
}
