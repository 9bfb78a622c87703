/*
 * Turns a string of '1' and other characters, parsed by Gson together with its width and height,
 * into a black-and-white bitmap.
 */
package no.syrorix.mobillett.model;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QrCode implements Serializable {

    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;

    @SerializedName("contents")
    private String contents;

    public Bitmap getQrBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int x = 0;
        int y = 0;
        char[] bits = contents.toCharArray();
        for (char c: bits) {
            int color;
            if (c =='1')
                color = Color.BLACK;
            else
                color = Color.WHITE;

            // Pixels fill row by row, and x wraps to 0 after width pixels. With width 3, "101110"
            // gives row 0 black-white-black and row 1 black-black-white.
            bitmap.setPixel(x++, y, color);
            if (x % width == 0) {
                x = 0;
                y++;
            }
        }
        return bitmap;
    }
}
