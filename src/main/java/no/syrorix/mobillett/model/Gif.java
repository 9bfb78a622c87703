/*
 * Holds raw GIF bytes and builds a GifAnimationDrawable from them on first request, then keeps it
 * for later calls.
 */
package no.syrorix.mobillett.model;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import no.syrorix.mobillett.utility.gif.GifAnimationDrawable;

public class Gif {

    private byte[] bytes;
    private GifAnimationDrawable animationDrawable;

    public Gif(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Any IOException while decoding is rethrown as FileNotFoundException; the field stays null
     * after a failure, so the next call tries again.
     */
    public GifAnimationDrawable getAnimationDrawable() throws FileNotFoundException {
        if (animationDrawable == null) {
            try {
                animationDrawable = new GifAnimationDrawable(new ByteArrayInputStream(getBytes()));
            } catch (IOException e) {
                throw new FileNotFoundException("Gif not found");
            }
        }
        return animationDrawable;
    }

    public byte[] getBytes() {
        return bytes;
    }

}
