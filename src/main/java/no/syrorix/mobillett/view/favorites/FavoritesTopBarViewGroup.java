/*
 * Sizes and positions the favorites top bar by hand. The bar has two equal-width halves side by
 * side with a thin separator between them. Each half holds a full-width button above a small
 * centered image, with a thin full-width strip along the top of that image row, and a gradient
 * strip runs across the bar's bottom edge. onMeasure reads the bar size from the measure specs,
 * looks up the child views once, and lets calculateDimensions derive every child size into fields.
 * onLayout then positions children purely from those fields, so it depends on onMeasure having run
 * first.
 */
package no.syrorix.mobillett.view.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.utility.MobillettApplication;

/**
 * Each child view field has a width/height int pair beside it; calculateDimensions writes the
 * pairs, and onMeasure and onLayout read them.
 */
public class FavoritesTopBarViewGroup extends ViewGroup {

    private RelativeLayout mFavoritesMostUsedLayout;
    private int mMostUsedLayoutHeight, mMostUsedLayoutWidth;

    private RelativeLayout mFavoritesLastUsedLayout;
    private int mLastUsedLayoutHeight, mLastUsedLayoutWidth;

    private View mSeparatorView;
    private int mSeparatorHeight, mSeparatorWidth;

    private Button mFavoritesMostUsedButton;
    private int mMostUsedButtonHeight, mMostUsedButtonWidth;

    private Button mFavoritesLastUsedButton;
    private int mLastUsedButtonHeight, mLastUsedButtonWidth;

    private ImageView mFavoritesMostUsedImageView;
    private int mMostUsedImageHeight, mMostUsedImageWidth;

    private ImageView mFavoritesLastUsedImageView;
    private int mLastUsedImageHeight, mLastUsedImageWidth;

    private ImageView mFavoritesMostUsedUnselectedImageView;
    private int mMostUsedUnselectedImageHeight, mMostUsedUnselectedImageWidth;

    private ImageView mFavoritesLastUsedUnselectedImageView;
    private int mLastUsedUnselectedImageHeight, mLastUsedUnselectedImageWidth;

    private View mGradientView;
    private int mGradientHeight, mGradientWidth;

    private static final String TAG = FavoritesTopBarViewGroup.class.getSimpleName();

    /**
     * Compared against the bar height in pixels, not dips: a bar shorter than this gets a 2 dip
     * separator and strip thickness instead of 1 dip.
     */
    private static final double MINIMAL_SCREEN_HEIGHT = 80;

    /**
     * The two fractions sum to 1.0, so the two halves alone span the whole bar width.
     */
    private static final double FAVORITES_MOST_USED_WIDTH_PERCENTAGE = 0.5;
    private static final double FAVORITES_LAST_USED_WIDTH_PERCENTAGE = 0.5;

    /**
     * Factors of 1.0 make buttons and bottom strips exactly as wide as their half, and make
     * buttons as tall as the half before the image height is taken off.
     */
    private static final double BUTTON_WIDTH_PERCENTAGE = 1.0;
    private static final double BUTTON_HEIGHT_PERCENTAGE = 1.0;

    private static final double IMAGEVIEW_WIDTH_PERCENTAGE = 1.0;

    /**
     * Bar size in pixels from the latest measure specs, not the device screen; every derived size
     * starts from these two values.
     */
    private int mScreenWidth, mScreenHeight;

    public FavoritesTopBarViewGroup(Context context) {
        super(context);
    }

    public FavoritesTopBarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoritesTopBarViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Guards init so the ten lookups happen once, on the first measure pass rather than in the
     * constructors.
     */
    private boolean mIsInicialized = false;

    /**
     * Each id must resolve to a view of the cast type; an id that is not found leaves its field
     * null, and calculateDimensions then fails on the first call that uses it.
     */
    private void init() {
        mIsInicialized = true;

        mFavoritesMostUsedLayout = (RelativeLayout) findViewById(R.id.favorites_most_used_layout);
        mFavoritesLastUsedLayout = (RelativeLayout) findViewById(R.id.favorites_last_used_layout);
        mSeparatorView = findViewById(R.id.favorites_button_separator);
        mFavoritesLastUsedButton = (Button) findViewById(R.id.favorites_last_used_button);
        mFavoritesMostUsedButton = (Button) findViewById(R.id.favorites_most_used_button);
        mFavoritesLastUsedImageView = (ImageView) findViewById(R.id.favorites_last_used_image);
        mFavoritesMostUsedImageView = (ImageView) findViewById(R.id.favorites_most_used_image);
        mFavoritesLastUsedUnselectedImageView = (ImageView) findViewById(R.id.favorites_last_used_image_unselected);
        mFavoritesMostUsedUnselectedImageView = (ImageView) findViewById(R.id.favorites_most_used_image_unselected);
        mGradientView = findViewById(R.id.favorites_bar_gradient);
    }

    /**
     * Derives every child size from mScreenWidth and mScreenHeight and also writes it into that
     * child's layout params. Example: take a 400 x 100 px bar where 20 dip, 10 dip and 1 dip
     * convert to 40, 20 and 2 px. Each half is 200 x 100, each button 200 x 80 and each image 40 x
     * 20. The separator is 2 x 82, each bottom strip 200 x 2, and the gradient 400 x 20.
     */
    private void calculateDimensions() {
        int separatorWidth = 1;
        // A 60 px bar gets 2 dip thickness; at 80 px or more it stays at 1 dip.
        if (mScreenHeight < MINIMAL_SCREEN_HEIGHT) {
            separatorWidth = 2;
        }

        //Most used layout
        mMostUsedLayoutWidth = (int) (mScreenWidth * FAVORITES_MOST_USED_WIDTH_PERCENTAGE);
        // Each half spans the full bar height, which its button and image then share.
        mMostUsedLayoutHeight = mScreenHeight;
        RelativeLayout.LayoutParams mostUsedLayoutParams = new RelativeLayout.LayoutParams(mMostUsedLayoutWidth,
                mMostUsedLayoutHeight);
        mFavoritesMostUsedLayout.setLayoutParams(mostUsedLayoutParams);

        //Last used layout
        mLastUsedLayoutWidth = (int) (mScreenWidth * FAVORITES_LAST_USED_WIDTH_PERCENTAGE);
        mLastUsedLayoutHeight = mScreenHeight;
        RelativeLayout.LayoutParams lastUsedLayoutParams = new RelativeLayout.LayoutParams(mLastUsedLayoutWidth,
                mLastUsedLayoutHeight);
        mFavoritesLastUsedLayout.setLayoutParams(lastUsedLayoutParams);

        //Most used image
        mMostUsedImageWidth = MobillettApplication.convertFromDipsToPixels(20);
        // A fixed dip size, so the image's pixel size depends only on screen density, not on the
        // bar size.
        mMostUsedImageHeight = MobillettApplication.convertFromDipsToPixels(10);
        RelativeLayout.LayoutParams mostUsedImageParams = new RelativeLayout.LayoutParams(mMostUsedImageWidth,
                mMostUsedImageHeight);
        mFavoritesMostUsedImageView.setLayoutParams(mostUsedImageParams);


        //Most used button
        mMostUsedButtonWidth = (int) (mMostUsedLayoutWidth * BUTTON_WIDTH_PERCENTAGE);
        // The button ends where the image row begins, so the button and image stack to fill the
        // half's height: 100 - 20 = 80 in the example.
        mMostUsedButtonHeight = (int) (mMostUsedLayoutHeight * BUTTON_HEIGHT_PERCENTAGE) - mMostUsedImageHeight;
        RelativeLayout.LayoutParams mostUsedButtonParams = new RelativeLayout.LayoutParams(mMostUsedButtonWidth,
                mMostUsedButtonHeight);
        mFavoritesMostUsedButton.setLayoutParams(mostUsedButtonParams);

        //Separator view
        mSeparatorWidth = MobillettApplication.convertFromDipsToPixels(separatorWidth);
        // Reaches down to the image row and then one strip thickness further, ending level with
        // the bottom strip: 100 - 20 + 2 = 82.
        mSeparatorHeight = mMostUsedLayoutHeight - mMostUsedImageHeight + MobillettApplication.convertFromDipsToPixels(separatorWidth);
        RelativeLayout.LayoutParams separatorParams = new RelativeLayout.LayoutParams(mSeparatorWidth, mSeparatorHeight);
        mSeparatorView.setLayoutParams(separatorParams);

        //Last used image
        mLastUsedImageWidth = MobillettApplication.convertFromDipsToPixels(20);
        mLastUsedImageHeight = MobillettApplication.convertFromDipsToPixels(10);
        RelativeLayout.LayoutParams lastUsedImageParams = new RelativeLayout.LayoutParams(mLastUsedImageWidth,
                mLastUsedImageHeight);
        mFavoritesLastUsedImageView.setLayoutParams(lastUsedImageParams);

        //Last used button
        mLastUsedButtonWidth = (int) (mLastUsedLayoutWidth * BUTTON_WIDTH_PERCENTAGE);
        mLastUsedButtonHeight = (int) (mLastUsedLayoutHeight * BUTTON_HEIGHT_PERCENTAGE) - mLastUsedImageHeight;
        RelativeLayout.LayoutParams lastUsedButtonParams = new RelativeLayout.LayoutParams(mLastUsedButtonWidth,
                mLastUsedButtonHeight);
        mFavoritesLastUsedButton.setLayoutParams(lastUsedButtonParams);

        //Most used image unselected
        mMostUsedUnselectedImageWidth = (int) (mMostUsedLayoutWidth * BUTTON_WIDTH_PERCENTAGE);
        // Uses the same dip thickness chosen for the separator width.
        mMostUsedUnselectedImageHeight = MobillettApplication.convertFromDipsToPixels(separatorWidth);
        RelativeLayout.LayoutParams mostUsedUnselectedImageParams = new RelativeLayout.LayoutParams(mMostUsedUnselectedImageWidth,
                mMostUsedUnselectedImageHeight);
        mFavoritesMostUsedUnselectedImageView.setLayoutParams(mostUsedUnselectedImageParams);

        //Last used image unselected
        mLastUsedUnselectedImageWidth = (int) (mLastUsedLayoutWidth * BUTTON_WIDTH_PERCENTAGE);
        mLastUsedUnselectedImageHeight = MobillettApplication.convertFromDipsToPixels(separatorWidth);
        RelativeLayout.LayoutParams lastUsedUnselectedImageParams = new RelativeLayout.LayoutParams(mLastUsedUnselectedImageWidth,
                mLastUsedUnselectedImageHeight);
        mFavoritesLastUsedUnselectedImageView.setLayoutParams(lastUsedUnselectedImageParams);


        //Gradient view
        mGradientWidth = mScreenWidth;
        // Borrows the image height, so the gradient covers the same bottom band as the image rows.
        mGradientHeight = mLastUsedImageHeight;
        RelativeLayout.LayoutParams gradientLayoutParams = new RelativeLayout.LayoutParams(mGradientWidth,
                mGradientHeight);
        mGradientView.setLayoutParams(gradientLayoutParams);

    }

    /**
     * Measures every cached view with EXACTLY specs built from the computed sizes, including the
     * buttons and images, so no child sizes itself from its content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the sizes are read, not the modes, so an AT_MOST spec is treated as an exact bar
        // size. An UNSPECIFIED spec may carry 0, which makes the halves 0 wide.
        mScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
        mScreenHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Records this group's own measured size from the specs; the children are measured
        // separately below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // init must run before calculateDimensions, which dereferences every cached view.
        if (!mIsInicialized) {
            init();
        }

        // Runs on every pass, so a changed bar size is picked up.
        calculateDimensions();

        mFavoritesMostUsedLayout.measure(MeasureSpec.makeMeasureSpec(mMostUsedLayoutWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mMostUsedLayoutHeight, MeasureSpec.EXACTLY));
        mFavoritesLastUsedLayout.measure(MeasureSpec.makeMeasureSpec(mLastUsedLayoutWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mLastUsedLayoutHeight, MeasureSpec.EXACTLY));
        mSeparatorView.measure(MeasureSpec.makeMeasureSpec(mSeparatorWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mSeparatorHeight, MeasureSpec.EXACTLY));

        mFavoritesLastUsedButton.measure(MeasureSpec.makeMeasureSpec(mLastUsedButtonWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mLastUsedButtonHeight, MeasureSpec.EXACTLY));
        mFavoritesMostUsedButton.measure(MeasureSpec.makeMeasureSpec(mMostUsedButtonWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mMostUsedButtonHeight, MeasureSpec.EXACTLY));
        mFavoritesLastUsedImageView.measure(MeasureSpec.makeMeasureSpec(mLastUsedImageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mLastUsedImageHeight, MeasureSpec.EXACTLY));
        mFavoritesMostUsedImageView.measure(MeasureSpec.makeMeasureSpec(mMostUsedImageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mMostUsedImageHeight, MeasureSpec.EXACTLY));

        mFavoritesLastUsedUnselectedImageView.measure(MeasureSpec.makeMeasureSpec(mLastUsedUnselectedImageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mLastUsedUnselectedImageHeight, MeasureSpec.EXACTLY));
        mFavoritesMostUsedUnselectedImageView.measure(MeasureSpec.makeMeasureSpec(mMostUsedUnselectedImageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mMostUsedUnselectedImageHeight, MeasureSpec.EXACTLY));

        mGradientView.measure(MeasureSpec.makeMeasureSpec(mGradientWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mGradientHeight, MeasureSpec.EXACTLY));


    }

    /**
     * Ignores l, t, r and b and positions everything from the sizes cached by the last onMeasure,
     * measured from the bar's top-left corner.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int mainX = 0;
        int mainY = 0;
        mFavoritesMostUsedLayout.layout(mainX, mainY, mainX + mMostUsedLayoutWidth, mainY + mMostUsedLayoutHeight);

        int mostX = 0;
        int mostY = 0;
        mFavoritesMostUsedButton.layout(0, 0, mostX + mLastUsedButtonWidth, mostY + mMostUsedButtonHeight);

        // The image row starts where the button ends: y = 100 - 20 = 80 in the example.
        mostY = mMostUsedLayoutHeight - mMostUsedImageHeight;
        // Centers the image in its half: (200 - 40) / 2 = 80.
        mostX = (mMostUsedLayoutWidth - mMostUsedImageWidth) / 2;
        mFavoritesMostUsedUnselectedImageView.layout(0, mostY, mMostUsedUnselectedImageWidth, mostY + mMostUsedUnselectedImageHeight);
        mFavoritesMostUsedImageView.layout(mostX, mostY, mostX + mMostUsedImageWidth, mostY + mMostUsedImageHeight);

        // The separator starts right after the first half's full width.
        mainX += mMostUsedLayoutWidth;
        mSeparatorView.layout(mainX, mainY, mainX + mSeparatorWidth, mainY + mSeparatorHeight);

        // The second half starts after the separator, at 200 + 2 = 202 in the example.
        mainX += mSeparatorWidth;
        mFavoritesLastUsedLayout.layout(mainX, mainY, mainX + mLastUsedLayoutWidth, mainY + mLastUsedLayoutHeight);

        // As in the first half, the button and image coordinates start at 0 rather than at mainX.
        int lastX = 0;
        int lastY = 0;
        mFavoritesLastUsedButton.layout(lastX, lastY, lastX + mLastUsedButtonWidth, lastY + mLastUsedButtonHeight);

        lastY = mLastUsedLayoutHeight - mLastUsedImageHeight;
        lastX = (mLastUsedLayoutWidth - mLastUsedImageWidth) / 2;
        mFavoritesLastUsedUnselectedImageView.layout(0, lastY, mLastUsedUnselectedImageWidth, lastY + mLastUsedUnselectedImageHeight);
        mFavoritesLastUsedImageView.layout(lastX, lastY, lastX + mLastUsedImageWidth, lastY + mLastUsedImageHeight);

        // Pins the gradient to the bar's bottom edge across the full width: y = 100 - 20 = 80 in
        // the example.
        mainX = 0;
        mainY = mScreenHeight - mGradientHeight;
        mGradientView.layout(mainX, mainY, mainX + mGradientWidth, mainY + mGradientHeight);

    }
}
