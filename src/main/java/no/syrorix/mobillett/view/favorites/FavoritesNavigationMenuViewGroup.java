/*
 * Custom ViewGroup that sizes and places the parts of the favourites drawer as fractions of the
 * size it is offered, instead of relying on the layout XML. onMeasure stores the offered width and
 * height and looks up the child views once. It then works out each child's size in
 * calculateDimensions and measures every child with EXACTLY specs of those sizes. onLayout reads
 * the same fields back to stack the top bar, the empty-list text and the list beside a thin shadow
 * strip, so the two passes must stay in step. Shorter screens give the top bar and the empty text
 * larger shares of the height.
 */
package no.syrorix.mobillett.view.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;

public class FavoritesNavigationMenuViewGroup extends ViewGroup {
    private static final double MAIN_LAYOUT_WIDTH_PERCENTAGE = 0.85f;
    private static final double LIST_VIEW_HEIGHT_PERCENTAGE = 1.0;
    /**
     * Height thresholds in pixels split screens into three bands: under 450, under 800, and the
     * rest. Each band has its own top-bar and empty-text shares.
     */
    private static final double MINIMAL_SCREEN_HEIGHT = 450.0;
    private static final double NORMAL_SCREEN_HEIGHT = 800.0;
    private static final double TOP_BAR_SMALL_DEVICE_HEIGHT_PERCENTAGE = 0.2f;
    private static final double TOP_BAR_NORMAL_DEVICE_HEIGHT_PERCENTAGE = 0.16f;
    private static final double TOP_BAR_HEIGHT_PERCENTAGE = 0.12f;
    private static final double INNER_VIEW_WIDTH_PERCENTAGE = 0.98f;
    private static final double SHADOW_WIDTH_PERCENTAGE = 0.02f;
    private static final double LIST_SINGLE_ITEM_VIEW_PERCENTAGE = 0.1f;
    private static final double NO_ITEM_VIEW_HEIGHT_PERCENTAGE = 0.2;
    private static final String TAG = "SideNavigationMenuViewGroup";
    /**
     * Sizes written by onMeasure and calculateDimensions and read back by onLayout. They keep the
     * last measured values until the next measure pass.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mMainLinearLayoutWidth;
    private int mMainLinearLayoutHeight;
    private int mMenuListViewWidth;
    private int mMenuListViewHeight;
    private int mNoItemsTextViewWidth;
    private int mNoItemsTextViewHeight;
    private int mTopBarWidth;
    private int mTopBarHeight;
    private int mShadowViewWidth;
    private int mShadowViewHeight;
    private int mListViewSingleItemHeight;
    private View mShadowView;
    private TextView mFavoritesNoItemTextView;
    private FavoritesTopBarViewGroup mFavoritesTopBarViewGroup;
    private View mFavoritesOutsideView;
    private ListView mMenuListView;
    /**
     * Set once the child references are looked up, so the findViewById lookups run on the first
     * measure only.
     */
    private boolean mIsInitialized = false;
    private RelativeLayout mMainLinearLayout;

    public FavoritesNavigationMenuViewGroup(Context context) {
        super(context);
    }

    public FavoritesNavigationMenuViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoritesNavigationMenuViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up the child views by id among this group's descendants. This runs from onMeasure
     * rather than from a constructor, because children inflated from XML are attached only after
     * construction. Every id must be present, or the calls in calculateDimensions and onMeasure
     * fail.
     */
    private void init() {
        mIsInitialized = true;

        mMainLinearLayout = (RelativeLayout) findViewById(R.id.favorites_navigation_menu);
        mMenuListView = (ListView) findViewById(R.id.favorites_navigation_listview);
        mFavoritesTopBarViewGroup = (FavoritesTopBarViewGroup) findViewById(R.id.favorites_bar);
        mShadowView = findViewById(R.id.favorites_shadow);
        mFavoritesOutsideView = findViewById(R.id.favorites_navigation_outside_view);
        mFavoritesNoItemTextView = (TextView) findViewById(R.id.favorites_no_items_textview);
    }

    /**
     * Derives every child size from mScreenWidth and mScreenHeight and sets matching
     * RelativeLayout params, so init and the stored sizes must come first. For a 1080 by 710 offer
     * the panel is 918 wide. The middle band gives the top bar 0.16 and the empty text 0.3, so the
     * top bar is 113 tall, the text 213 and the list 383.
     */
    private void calculateDimensions() {
        mMainLinearLayoutWidth = (int) (mScreenWidth * MAIN_LAYOUT_WIDTH_PERCENTAGE);
        mMainLinearLayoutHeight = mScreenHeight;
        RelativeLayout.LayoutParams mainLinearLayoutParams = new RelativeLayout.LayoutParams(mMainLinearLayoutWidth, mMainLinearLayoutHeight);
        mMainLinearLayout.setLayoutParams(mainLinearLayoutParams);

        RelativeLayout.LayoutParams mainViewParams = new RelativeLayout.LayoutParams(mScreenWidth, mScreenHeight);
        mFavoritesOutsideView.setLayoutParams(mainViewParams);

        double topBarHeightPercentage = TOP_BAR_HEIGHT_PERCENTAGE;
        double noItemBarHeightPercentage = NO_ITEM_VIEW_HEIGHT_PERCENTAGE;
        // Below 450 the shares become 0.2 and 0.4, which leaves the list about 0.4 of the height.
        if (mScreenHeight < MINIMAL_SCREEN_HEIGHT) {
            topBarHeightPercentage = TOP_BAR_SMALL_DEVICE_HEIGHT_PERCENTAGE;
            noItemBarHeightPercentage = 0.4;
        } else if (mScreenHeight < NORMAL_SCREEN_HEIGHT) {
            topBarHeightPercentage = TOP_BAR_NORMAL_DEVICE_HEIGHT_PERCENTAGE;
            noItemBarHeightPercentage = NO_ITEM_VIEW_HEIGHT_PERCENTAGE + 0.1;
        }

        // A hidden empty text gets zero height and hands its share to the list. Visibility is read
        // only here, so a change takes effect on the next measure pass.
        if (mFavoritesNoItemTextView.getVisibility() == GONE) {
            noItemBarHeightPercentage = 0;
        }

        // Inner views take 0.98 of the panel width, 899 of 918 in the example above.
        mTopBarWidth = (int) (mMainLinearLayoutWidth * INNER_VIEW_WIDTH_PERCENTAGE);
        mTopBarHeight = (int) (mMainLinearLayoutHeight * topBarHeightPercentage);
        RelativeLayout.LayoutParams topBarLayoutParams = new RelativeLayout.LayoutParams(mTopBarWidth, mTopBarHeight);
        mFavoritesTopBarViewGroup.setLayoutParams(topBarLayoutParams);

        mNoItemsTextViewWidth = (int) (mMainLinearLayoutWidth * INNER_VIEW_WIDTH_PERCENTAGE);
        mNoItemsTextViewHeight = (int) (mMainLinearLayoutHeight * noItemBarHeightPercentage);
        RelativeLayout.LayoutParams topNoItemTextViewParams = new RelativeLayout.LayoutParams(mNoItemsTextViewWidth, mNoItemsTextViewHeight);
        mFavoritesNoItemTextView.setLayoutParams(topNoItemTextViewParams);

        mMenuListViewWidth = (int) (mMainLinearLayoutWidth * INNER_VIEW_WIDTH_PERCENTAGE);
        // The list gets whatever height the top bar and empty text leave, so the three stacked
        // heights add up to the panel height, less rounding from the int casts.
        mMenuListViewHeight = (int) (mMainLinearLayoutHeight * (LIST_VIEW_HEIGHT_PERCENTAGE - topBarHeightPercentage - noItemBarHeightPercentage));
        RelativeLayout.LayoutParams navigationLinearLayoutParams = new RelativeLayout.LayoutParams(mMenuListViewWidth, mMenuListViewHeight);
        mMenuListView.setLayoutParams(navigationLinearLayoutParams);

        // The shadow width is a share of the full offered width, not of the panel: 21 of 1080.
        mShadowViewWidth = (int) (mScreenWidth * SHADOW_WIDTH_PERCENTAGE);
        mShadowViewHeight = mScreenHeight;
        RelativeLayout.LayoutParams shadowViewLayoutParams = new RelativeLayout.LayoutParams(mShadowViewWidth, mShadowViewHeight);
        mShadowView.setLayoutParams(shadowViewLayoutParams);

        // A single row's height is a tenth of the offered height, 71 for a 710 offer, and is
        // stored for callers of the getter.
        setmListViewSingleItemHeight((int) (mScreenHeight * LIST_SINGLE_ITEM_VIEW_PERCENTAGE));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the spec mode is, so the parent's offer is treated as
        // the whole screen.
        mScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
        mScreenHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Upperclass measurements before own measurements
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!mIsInitialized) {
            init();
        }

        // Sizes must be computed before the measure calls below, which force each child to its
        // computed size with EXACTLY specs.
        calculateDimensions();

        // Measure
        mFavoritesOutsideView.measure(MeasureSpec.makeMeasureSpec(mScreenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mScreenHeight, MeasureSpec.EXACTLY));

        mMainLinearLayout.measure(MeasureSpec.makeMeasureSpec(mMainLinearLayoutWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mMainLinearLayoutHeight, MeasureSpec.EXACTLY));

        mFavoritesTopBarViewGroup.measure(MeasureSpec.makeMeasureSpec(mTopBarWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mTopBarHeight, MeasureSpec.EXACTLY));

        mFavoritesNoItemTextView.measure(MeasureSpec.makeMeasureSpec(mNoItemsTextViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mNoItemsTextViewHeight, MeasureSpec.EXACTLY));

        mMenuListView.measure(MeasureSpec.makeMeasureSpec(mMenuListViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mMenuListViewHeight, MeasureSpec.EXACTLY));

        mShadowView.measure(MeasureSpec.makeMeasureSpec(mShadowViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mShadowViewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come from the fields set while measuring; the l, t, r and b arguments are not
        // used. Each child's coordinates are relative to its own parent.
        int currentX = 0;
        int currentY = 0;

        mFavoritesOutsideView.layout(0, 0, mScreenWidth, mScreenHeight);

        // Right-aligns the panel: 1080 minus 918 puts its left edge at 162.
        currentX = mScreenWidth - mMainLinearLayoutWidth;
        currentY = 0;
        mMainLinearLayout.layout(currentX, currentY, currentX + mMainLinearLayoutWidth, currentY + mMainLinearLayoutHeight);

        currentX = 0;
        currentY = 0;
        mShadowView.layout(currentX, currentY, currentX + mShadowViewWidth, currentY + mShadowViewHeight);

        // The inner column starts just right of the shadow strip. Each later view starts where the
        // one above it ends, so a zero-height empty text puts the list directly under the top bar.
        currentX += mShadowViewWidth;
        currentY = 0;
        mFavoritesTopBarViewGroup.layout(currentX, currentY, currentX + mTopBarWidth, currentY + mTopBarHeight);

        currentY += mTopBarHeight;
        mFavoritesNoItemTextView.layout(currentX, currentY, currentX + mNoItemsTextViewWidth, currentY + mNoItemsTextViewHeight);

        currentY += mNoItemsTextViewHeight;
        mMenuListView.layout(currentX, currentY, currentX + mMenuListViewWidth, currentY + mMenuListViewHeight);
    }

    public int getmListViewSingleItemHeight() {
        return mListViewSingleItemHeight;
    }

    public void setmListViewSingleItemHeight(int mListViewSingleItemHeight) {
        this.mListViewSingleItemHeight = mListViewSingleItemHeight;
    }
}
