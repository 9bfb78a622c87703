/*
 * Builds the favourites drawer from a layout inflated into itself and fills a list with the
 * signed-in user's favourite zones from the geo database. The user can switch between a most-used
 * and a last-used list. isMostUsedMode keeps the list rows, the empty-list text and the two marker
 * images in step: the two buttons flip it and refreshFavorites reads it when reloading. When
 * getUser_2 returns null no rows are loaded and a login hint is shown instead. showMenu and
 * hideMenu slide the panel and fade the outside area, and a tap on that area hides the drawer.
 */
package no.syrorix.mobillett.view.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.geo.database.GeoDatabaseManager;
import no.syrorix.mobillett.utility.MobillettApplication;

public class FavoritesNavigationView extends LinearLayout {
    private ListView mListView;
    private Button mLastUsedButton;
    private Button mMostUsedButton;
    private RelativeLayout mFavoriteNavigationMenu;
    private View mOutsideView;
    private FavoritesNavigationMenuViewGroup mFavoritesMenuViewGroup;
    private FavoritesZoneObjectAdapter mFavoritesZoneObjectAdapter;

    private ImageView mLastUsedImageView;
    private ImageView mMostUsedImageView;

    /**
     * True when the list shows getBestFavourites and false for getLastFavorites. It starts true
     * and decides which query refreshFavorites reruns.
     */
    private boolean isMostUsedMode;
    private TextView mNoItemTextView;
    private GeoDatabaseManager mGeoDatabaseManager;
    private MobillettApplication app;

    public FavoritesNavigationView(Context context) {
        super(context);
        initView();
    }

    public FavoritesNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FavoritesNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs from every constructor, so the view references, the adapter and the database manager
     * are all set before any public method can be called.
     */
    private void initView() {
        app = (MobillettApplication) getContext().getApplicationContext();
        int sideNavigationRes = R.layout.favorites_navigation_layout;
        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children. Every id used must exist in that layout.
        LayoutInflater.from(getContext()).inflate(sideNavigationRes, this, true);

        mListView = (ListView) findViewById(R.id.favorites_navigation_listview);
        mOutsideView = findViewById(R.id.favorites_navigation_outside_view);
        mFavoriteNavigationMenu = (RelativeLayout) findViewById(R.id.favorites_navigation_menu);
        mFavoritesMenuViewGroup = (FavoritesNavigationMenuViewGroup) findViewById(R.id.favorites_view);
        mLastUsedButton = (Button) findViewById(R.id.favorites_last_used_button);
        mNoItemTextView = (TextView) findViewById(R.id.favorites_no_items_textview);
        mNoItemTextView.setText(getResources().getString(R.string.no_item_in_favorites_text));
        mMostUsedButton = (Button) findViewById(R.id.favorites_most_used_button);
        mLastUsedButton.setText(getResources().getString(R.string.favorites_last_used_bar_title));

        // Fonts from MobillettApplication's static fields are applied only when the context is a
        // MobillettActivity. Other hosts keep the layout's typefaces.
        if (getContext() instanceof MobillettActivity) {
            mNoItemTextView.setTypeface(MobillettApplication.robotoBoldCondensed);
            mLastUsedButton.setTypeface(MobillettApplication.robotoBold);
            mMostUsedButton.setTypeface(MobillettApplication.robotoBold);
        }

        mMostUsedButton.setText(getResources().getString(R.string.favorites_most_used_bar_title));

        mLastUsedImageView = (ImageView) findViewById(R.id.favorites_last_used_image);
        mMostUsedImageView = (ImageView) findViewById(R.id.favorites_most_used_image);

        // If the user clicks somewhere outside of the menu, the menu is toggled off
        mOutsideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        mGeoDatabaseManager = GeoDatabaseManager.getInstance(getContext().getApplicationContext());

        // The adapter takes the application context and the from/to labels shown on each row. This
        // one adapter is reused by every reload.
        mFavoritesZoneObjectAdapter = new FavoritesZoneObjectAdapter(getContext().getApplicationContext(), R.layout.favorites_list_item);
        mFavoritesZoneObjectAdapter.setTextData(getResources().getString(R.string.zone_from_button_text),
                getResources().getString(R.string.zone_to_button_text));

        MobillettApplication mobillettApp = ((MobillettApplication) getContext().getApplicationContext());
        // A null getUser_2 counts as signed out: the adapter stays empty and the empty text
        // switches to the login hint.
        if (mobillettApp.getUser_2() != null) {
            mFavoritesZoneObjectAdapter.clear();
            mFavoritesZoneObjectAdapter.addAll(mGeoDatabaseManager.getBestFavourites());
        } else {
            if (getContext() instanceof MobillettActivity) {
                mNoItemTextView.setTypeface(MobillettApplication.robotoBoldCondensed);
            }
            mNoItemTextView.setText(getResources().getString(R.string.no_item_in_favorites_no_login_text));
        }

        // The view starts in most-used mode, with only the most-used marker visible.
        isMostUsedMode = true;
        mLastUsedImageView.setVisibility(GONE);
        mMostUsedImageView.setVisibility(VISIBLE);
        mListView.setAdapter(mFavoritesZoneObjectAdapter);

        // The empty text shows for a signed-in user with no favourites and always when signed out.
        if (mFavoritesZoneObjectAdapter.getCount() == 0 || app.getUser_2() == null) {
            mNoItemTextView.setVisibility(VISIBLE);
        } else {
            mNoItemTextView.setVisibility(GONE);
        }

        mMostUsedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only on a change of mode, so tapping the already selected button does not
                // rerun the query. With no user the adapter keeps its current rows and only the
                // markers and empty text change.
                if (!isMostUsedMode) {
                    isMostUsedMode = true;
                    if (app.getUser_2() != null) {
                        mFavoritesZoneObjectAdapter.clear();
                        mFavoritesZoneObjectAdapter.addAll(mGeoDatabaseManager.getBestFavourites());
                    }
                    mNoItemTextView.setVisibility(mFavoritesZoneObjectAdapter.getCount() == 0 ? VISIBLE : GONE);
                    mLastUsedImageView.setVisibility(GONE);
                    mMostUsedImageView.setVisibility(VISIBLE);
                }
            }
        });

        mLastUsedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the most-used handler: it loads getLastFavorites and moves the marker
                // to the last-used image.
                if (isMostUsedMode) {
                    isMostUsedMode = false;
                    if (app.getUser_2() != null) {
                        mFavoritesZoneObjectAdapter.clear();
                        mFavoritesZoneObjectAdapter.addAll(mGeoDatabaseManager.getLastFavorites());
                    }
                    mNoItemTextView.setVisibility(mFavoritesZoneObjectAdapter.getCount() == 0 ? VISIBLE : GONE);
                    mLastUsedImageView.setVisibility(VISIBLE);
                    mMostUsedImageView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Row clicks reach the callback through the adapter, which initView always assigns, so this
     * can be called any time after construction.
     */
    public void setMenuClickCallback(FavoritesNavigationCallback callback) {
        if (mFavoritesZoneObjectAdapter != null) {
            mFavoritesZoneObjectAdapter.setCallback(callback);
        }
    }

    /**
     * Reloads the text, the rows and the empty-text visibility so they match getUser_2 and the
     * current mode at call time.
     */
    public void refreshFavorites() {
        if (app.getUser_2() != null) {
            mNoItemTextView.setText(getResources().getString(R.string.no_item_in_favorites_text));
        } else {
            mNoItemTextView.setText(getResources().getString(R.string.no_item_in_favorites_no_login_text));
        }

        // Clearing first means a signed-out user always ends with an empty list and therefore a
        // visible empty text, even if rows were loaded earlier.
        mFavoritesZoneObjectAdapter.clear();
        if (isMostUsedMode) {
            if (mGeoDatabaseManager != null && mFavoritesZoneObjectAdapter != null && app.getUser_2() != null) {
                mFavoritesZoneObjectAdapter.clear();
                mFavoritesZoneObjectAdapter.addAll(mGeoDatabaseManager.getBestFavourites());
            }
        } else {
            if (mGeoDatabaseManager != null && mFavoritesZoneObjectAdapter != null && app.getUser_2() != null) {
                mFavoritesZoneObjectAdapter.clear();
                mFavoritesZoneObjectAdapter.addAll(mGeoDatabaseManager.getLastFavorites());
            }
        }

        if (mFavoritesZoneObjectAdapter.getCount() == 0) {
            mNoItemTextView.setVisibility(VISIBLE);
        } else {
            mNoItemTextView.setVisibility(GONE);
        }

        // Only a redraw is requested here. FavoritesNavigationMenuViewGroup reads the empty text's
        // visibility the next time it measures.
        mFavoritesMenuViewGroup.invalidate();
    }

    /**
     * Visibility is set before each animation starts, so the views are drawn while they fade in
     * and slide in from the right.
     */
    public void showMenu() {
        mOutsideView.setVisibility(VISIBLE);
        mOutsideView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.side_navigation_fade_in));

        int animRes = R.anim.side_navigation_in_from_right;
        mFavoriteNavigationMenu.setVisibility(VISIBLE);
        mFavoriteNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
    }

    /**
     * Views are set GONE before their fade-out and slide-out animations start, so isShown reports
     * false as soon as this returns.
     */
    public void hideMenu() {
        mOutsideView.setVisibility(GONE);
        mOutsideView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.side_navigation_fade_out));

        int animRes = R.anim.side_navigation_out_to_right;
        mFavoriteNavigationMenu.setVisibility(GONE);
        mFavoriteNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
    }

    /**
     * Chooses by the panel's state through the overridden isShown, so two calls in a row show the
     * drawer and then hide it, or the reverse.
     */
    public void toggleMenu() {
        if (isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Reports the inner menu panel rather than this view. It returns false while the panel is
     * GONE, even when this view itself is visible.
     */
    @Override
    public boolean isShown() {
        return mFavoriteNavigationMenu.isShown();
    }
}
