/*
 * Single no-argument callback fired when an extended message is finished.
 */
package no.syrorix.mobillett.interfaces;

public interface ExtendedMessageOverlayListener {
    void onFinishedExtendedMessage();
}
