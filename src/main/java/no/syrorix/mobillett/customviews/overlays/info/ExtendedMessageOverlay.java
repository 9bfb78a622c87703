/*
 * Draws a full-size overlay straight onto a canvas, with a centred title, the message body and a
 * filled button near the bottom, for one ExtendedMessage, and reports a button press to an
 * optional listener. setExtendedMessage must run before the view is sized or drawn, because init
 * builds every paint and reads the title and text from the message. onSizeChanged then scales the
 * three paints to the view's dimensions. onDraw lays the parts out from top to bottom and writes
 * the button rectangle into the inherited mButton fields.
 */
package no.syrorix.mobillett.customviews.overlays.info;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import java.util.ArrayList;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.interfaces.ExtendedMessageOverlayListener;
import no.syrorix.mobillett.model.ExtendedMessage;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.TextSizeUtility;

public class ExtendedMessageOverlay extends BasicInfoOverlay {

    private ExtendedMessageOverlayListener mExtendedMessageOverlayListener;

    private ExtendedMessage mExtendedMessage;
    private String mMessageTitle;

    /**
     * These constants are percentages of the view's width or height, applied as dimension / (100 /
     * p); for example, TITLE_PADDING_PERCENTAGE 5 gives viewHeight / 20, so 50 px on a 1000 px
     * tall view.
     */
    protected static final double BUTTON_TEXT_HEIGHT_PERCENTAGE = 4;
    protected static final double TITLE_HORIZONTAL_SIZE = 90;
    protected static final double TITLE_VERTICAL_SIZE = 4;
    protected static final double TITLE_PADDING_PERCENTAGE = 5;
    protected static final double TEXT_HORIZONTAL_PADDING = 50;
    protected static final double TEXT_VERTICAL_SIZE = 3;
    protected static final double TEXT_HORIZONTAL_SIZE_PADDING = 5;


    public ExtendedMessageOverlay(Context context) {
        super(context);
        this.context = context;
        // The cast makes the context a MobillettActivity, so any other context throws
        // ClassCastException here, and the same holds in the other two constructors.
        this.activity = (MobillettActivity) context;
    }

    public ExtendedMessageOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (MobillettActivity) context;
    }

    public ExtendedMessageOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.activity = (MobillettActivity) context;
    }

    /**
     * Sets every paint to a 30 dp starting size that onSizeChanged later refits; it dereferences
     * mExtendedMessage, so calling it before a message is set throws NullPointerException.
     */
    protected void init() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.info_overlay_background_color));
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mButtonPaint = new Paint();
        mButtonPaint.setStyle(Paint.Style.FILL);
        mButtonPaint.setColor(ContextCompat.getColor(getContext(), R.color.accent_color));

        mTextPaint = new Paint();
        mTextPaint.setTypeface(MobillettApplication.roboto);
        mTextPaint.setTextSize(MobillettApplication.convertFromDipsToPixels(30));
        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.info_overlay_text_color));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setAntiAlias(true);

        mTextPaintBold = new Paint();
        mTextPaintBold.setTypeface(MobillettApplication.robotoBold);
        mTextPaintBold.setTextSize(MobillettApplication.convertFromDipsToPixels(30));
        mTextPaintBold.setColor(ContextCompat.getColor(getContext(), R.color.info_overlay_text_color));
        mTextPaintBold.setTextAlign(Paint.Align.LEFT);
        mTextPaintBold.setAntiAlias(true);

        mTextTitlePaint = new Paint();
        mTextTitlePaint.setTypeface(MobillettApplication.robotoBold);
        mTextTitlePaint.setTextSize(MobillettApplication.convertFromDipsToPixels(30));
        mTextTitlePaint.setColor(ContextCompat.getColor(getContext(), R.color.info_overlay_text_color));
        mTextTitlePaint.setTextAlign(Paint.Align.LEFT);
        mTextTitlePaint.setAntiAlias(true);

        mBoundBox = new Rect();

        mTextArrayList = new ArrayList<>();

        String text = mExtendedMessage.getmMessageText();

        mButtonTitle = this.activity.getResources().getString(R.string.extended_message_button_title);
        mMessageTitle = mExtendedMessage.getmMessageTitle();
        // The body is kept as a one-entry list because the multi-line sizing in onSizeChanged and
        // the drawing loop in onDraw both work over a list of lines.
        mTextArrayList.add(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Background rectangle
        canvas.drawRect(0, 0, viewWidth, viewHeight, mBackgroundPaint);

        // Title text
        int yPosition = (int) (viewHeight /  (100 / TITLE_PADDING_PERCENTAGE));
        // Ascent is negative, so subtracting it moves the baseline down by the glyph height, which
        // puts the top of the title at the padding line; with a 50 px padding and an ascent of
        // -28, the baseline lands at 78.
        Paint.FontMetrics fm = mTextTitlePaint.getFontMetrics();
        yPosition = yPosition - (int)fm.ascent;

        mTextTitlePaint.getTextBounds(mMessageTitle, 0, mMessageTitle.length(), mBoundBox);
        canvas.drawText(mMessageTitle,  (viewWidth - mTextTitlePaint.measureText(mMessageTitle)) / 2 , yPosition, mTextTitlePaint);
        fm = mTextPaint.getFontMetrics();

        //message text
        yPosition += (int)(viewHeight / (100 / TITLE_PADDING_PERCENTAGE));

        // Each line moves down by the ascent height before it is drawn and by half its bounds
        // height afterwards, and the loop stops once the baseline passes three quarters of the
        // view height, which leaves room for the button.
        for (String text : mTextArrayList) {
            yPosition -= (int) fm.ascent;
            canvas.drawText(text, (viewWidth - mTextPaint.measureText(text)) / 2, yPosition, mTextPaint);
            mTextPaint.getTextBounds(text, 0, text.length(), mBoundBox);
            yPosition = (int) (yPosition + mBoundBox.height() / 2.0);
            if (yPosition > (int) (viewHeight / 4f * 3f)) {
                break;
            }
        }

        //Button text
        fm = mTextPaintBold.getFontMetrics();
        mTextPaintBold.getTextBounds(mButtonTitle, 0, mButtonTitle.length(), mBoundBox);
        int buttontextSize = mBoundBox.height();
        // This value is the full line height: descent minus the negative ascent plus leading.
        float baseline = fm.descent - fm.ascent + fm.leading;
        // The button label is anchored 40 dp above the bottom edge, and the rectangle's top and
        // bottom are worked out relative to this anchor and to the label's bounds height.
        yPosition = (int) (viewHeight - MobillettApplication.convertFromDipsToPixels(20) * 2);
        mButtonTop = (int) (yPosition + fm.ascent - buttontextSize - buttontextSize / 2);
        mButtonBottom = (int) (yPosition - (baseline - buttontextSize));
        mButtonLeft = (int) (viewWidth / 5.0);
        mButtonRight = (int) (viewWidth - (int) (viewWidth / 5.0));

        canvas.drawRect(mButtonLeft, mButtonTop, mButtonRight, mButtonBottom, mButtonPaint);
        canvas.drawText(mButtonTitle, (viewWidth - mTextPaintBold.measureText(mButtonTitle)) / 2, (int) fm.ascent + yPosition, mTextPaintBold);
    }

    @Override
    protected void buttonPressed() {
        // The listener is optional, so a press made before setExtendedMessageListener is called is
        // dropped.
        if(mExtendedMessageOverlayListener != null) {
            mExtendedMessageOverlayListener.onFinishedExtendedMessage();
        }
    }

    /**
     * Fits the title to 90% of the width and 4% of the height, and fits the button label to 4% of
     * the height. The body is first sized to fit the width across its lines and then capped by a
     * 3% height fit. All three read text taken from the message, so a message must already be set.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //title text
        int textWidth = (int) (viewWidth / (100 / TITLE_HORIZONTAL_SIZE));
        int textHeight = (int) (viewHeight / (100 / TITLE_VERTICAL_SIZE));
        float size = TextSizeUtility.getTextSizeHorAndVer(mTextTitlePaint, textWidth, textHeight, mMessageTitle);
        mTextTitlePaint.setTextSize(size);

        //Button text
        float verticalSize = TextSizeUtility.getVerticalTextSize(mTextPaintBold,  (int) (viewHeight / (100 / BUTTON_TEXT_HEIGHT_PERCENTAGE)), mButtonTitle);
        mTextPaintBold.setTextSize(verticalSize);

        // Main text

        // Check if the text fits on multiple lines

        float multiSize = TextSizeUtility.getTextSizeForMultipleLines(TEXT_HORIZONTAL_SIZE_PADDING, viewWidth, mTextPaint, mTextArrayList);
        mTextPaint.setTextSize(multiSize);

        // Since we have multiple line text we need to check if the text fits
        // vertically

        float defaultTextSize = mTextPaint.getTextSize();
        textHeight = (int) (viewHeight / (100 / TEXT_VERTICAL_SIZE));
        float newTextSize = TextSizeUtility.getVerticalTextSize(mTextPaint, textHeight, mExtendedMessage.getmMessageText());

        // The height check can only shrink the width-based size, never enlarge it; with a width
        // fit of 40 px and a height fit of 32 px, the body is drawn at 32 px.
        if (newTextSize < defaultTextSize){
            mTextPaint.setTextSize(newTextSize);
        }
    }

    public void setExtendedMessage(ExtendedMessage message) {
        this.mExtendedMessage = message;
        this.init();
    }

    public void setExtendedMessageListener(ExtendedMessageOverlayListener extendedMessageOverlayListener) {
        this.mExtendedMessageOverlayListener = extendedMessageOverlayListener;
    }
}
