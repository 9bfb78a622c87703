/*
 * Holds the app's custom permission name as a constant string.
 */
package no.syrorix.mobillett;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "no.syrorix.mobillett.skyss.permission.C2D_MESSAGE";

    }
}
