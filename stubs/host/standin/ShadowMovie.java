/*
 * Decodes a GIF with the JDK's ImageIO into full-size frames, each a copy of one canvas on which
 * every sub-image is drawn at its offset over the ones before, and records the cumulative time at
 * which each frame ends, with a zero delay still counted as 10 ms. setTime only stores the time
 * and returns true. draw picks the first frame whose end lies past that time, taken modulo the
 * total duration, and copies its pixels into a Bitmap drawn on the Canvas.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's GIF decoder behind android.graphics.Movie, which Robolectric does not
 * have: a shadow of the members the app calls (decodeStream, width, height, duration, setTime, draw)
 * that decodes the GIF's frames with the JDK's ImageIO and draws the frame of the time set.
 * Part of the host (AppHost), not of the app.
 */
@Implements(Movie.class)
public class ShadowMovie {

    private final List<BufferedImage> frames = new ArrayList<>();
    /** The time (ms) at which each frame ends. */
    private final List<Integer> ends = new ArrayList<>();
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        try (ImageInputStream in = ImageIO.createImageInputStream(is)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            IIOMetadataNode screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"),
                    "LogicalScreenDescriptor");
            int width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
            int height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
            BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            int end = 0;
            for (int i = 0; i < reader.getNumImages(true); i++) {
                IIOMetadataNode tree = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode place = child(tree, "ImageDescriptor");
                IIOMetadataNode control = child(tree, "GraphicControlExtension");
                Graphics2D g = canvas.createGraphics();
                g.drawImage(reader.read(i), Integer.parseInt(place.getAttribute("imageLeftPosition")),
                        Integer.parseInt(place.getAttribute("imageTopPosition")), null);
                g.dispose();
                BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                frame.setData(canvas.getData());
                shadow.frames.add(frame);
                // the delay is in hundredths of a second; a GIF without one shows each frame 0.1 s
                int delay = control == null ? 10 : Integer.parseInt(control.getAttribute("delayTime"));
                end += Math.max(delay, 1) * 10;
                shadow.ends.add(end);
            }
            return shadow.frames.isEmpty() ? null : movie;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static IIOMetadataNode child(org.w3c.dom.Node node, String name) {
        for (org.w3c.dom.Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeName().equals(name)) {
                return (IIOMetadataNode) c;
            }
        }
        return null;
    }

    /** There is no native movie to free. */
    @Implementation
    protected void finalize() {
    }

    @Implementation
    protected int width() {
        return frames.get(0).getWidth();
    }

    @Implementation
    protected int height() {
        return frames.get(0).getHeight();
    }

    @Implementation
    protected int duration() {
        return ends.get(ends.size() - 1);
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        time = relativeMilliseconds;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        int i = 0;
        while (i < ends.size() - 1 && time % duration() >= ends.get(i)) {
            i++;
        }
        BufferedImage frame = frames.get(i);
        int[] pixels = frame.getRGB(0, 0, frame.getWidth(), frame.getHeight(), null, 0, frame.getWidth());
        canvas.drawBitmap(Bitmap.createBitmap(pixels, frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888), x, y, null);
    }
}
