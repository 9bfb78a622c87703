/*
 * Finds a text size that makes a string fit a width, a height or both. Each search counts down
 * from 100 with the Paint and restores the Paint's original size before returning. Each returns
 * the counter after its last decrement, so the result is one step below the last size tried.
 */
package no.syrorix.mobillett.utility;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class TextSizeUtility {

    /**
     * Example: if size 40 is the first whose bounds fit, i is set to 40 and then drops to 39, the
     * loop exits, and 39 is returned.
     */
    public static int getVerticalTextSize(Paint paint, int height, String text) {
        float oldTS = paint.getTextSize();
        Rect bounds = new Rect();
        int i = 100;
        do {
            paint.setTextSize(i--);
            paint.getTextBounds(text, 0, text.length(), bounds);
        } while ((bounds.height()) > height);
        paint.setTextSize(oldTS);
        return i;
    }

    /**
     * Measures by advance width (measureText), not by glyph bounds, so the result may differ from
     * the bounds-based checks.
     */
    public static int getTextSize(Paint paint, int requiredWidth, String text) {
        float oldTextSize = paint.getTextSize();

        int i = 100;
        float textWidth = requiredWidth;
        do {
            paint.setTextSize(i--);
        } while (paint.measureText(text) > textWidth);
        paint.setTextSize(oldTextSize);
        return i;
    }

    public static int getNewVerAndHorTextSize(Paint paint, int requiredWidth, int requiredHeight,
                                              String text) {

        float oldTextSize = paint.getTextSize();
        Rect bounds = new Rect();
        int i = 100;
        float textWidth = requiredWidth;
        do {
            paint.setTextSize(i--);
            paint.getTextBounds(text, 0, text.length(), bounds);
        } while (bounds.width() > textWidth || bounds.height() > requiredHeight);
        paint.setTextSize(oldTextSize);
        return i;
    }

    /**
     * textPadding is a percentage for each side. For example, width 500 and padding 10 give
     * paddingSize 50, which leaves 400. The longest string is chosen by character count, with the
     * first one kept on ties, not by measured width. Sizes step by 2, so a fit at 100 returns 98,
     * and an empty list (longest "") also returns 98.
     */
    public static int getTextSizeForMultipleLines(double textPadding, float requiredWidth,
                                                  Paint paint, ArrayList<String> stringElements) {
        int paddingSize = (int) (requiredWidth / (100 / textPadding));
        int textRequiredWidth = (int) (requiredWidth - (paddingSize + paddingSize));
        float oldTextSize = paint.getTextSize();
        String longestText = new String();
        for (String text : stringElements) {
            if (text.length() > longestText.length()) {
                longestText = text;
            }
        }
        int i = 100;
        do {
            paint.setTextSize(i);
            i -= 2;
        } while (paint.measureText(longestText) > textRequiredWidth);
        paint.setTextSize(oldTextSize);
        return i;
    }

    /**
     * Runs the height and width searches on their own and takes the smaller result, so the text
     * satisfies both.
     */
    public static int getTextSizeHorAndVer(Paint paint, int requiredWidth, int requiredHeight,
                                           String sentence) {

        int verTextSize = getVerticalTextSize(paint, requiredHeight, sentence);
        int horTextSize = getTextSize(paint, requiredWidth, sentence);
        return Math.min(verTextSize, horTextSize);
    }
}
