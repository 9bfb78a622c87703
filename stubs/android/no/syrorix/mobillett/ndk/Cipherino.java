// STAND-IN: ndk.Cipherino is the app's native library (libcipherino.so), which cannot be had.
// This plain class only has the one call QrActivity makes. On this host System.loadLibrary("cipherino")
// fails before the class is used, so the QR screen shows "###", as its own code does when the code
// cannot be computed.
package no.syrorix.mobillett.ndk;

public class Cipherino {

    /** The visual control code of a ticket; in the real library a native method. */
    public native int getCipherino(int timeLeftInHalfQuartersOfHours, int ticketId, int cipherinoIdTimesCategoryId);
}
