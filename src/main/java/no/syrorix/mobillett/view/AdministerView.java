/*
 * A relative layout with a title and a subtitle text view, both bound from
 * R.layout.view_administer and filled through setTitles.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_administer)
public class AdministerView extends RelativeLayout {

    private static final String TAG = AdministerView.class.getSimpleName();
    @ViewById(R.id.tv_administer_title)
    protected TextView titleView;
    @ViewById(R.id.tv_administer_subtitle)
    protected TextView subTitleView;

    public AdministerView(Context context) {
        super(context);
    }

    public AdministerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdministerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fields are assigned only after inflation, so call this after onFinishInflate. Null
     * strings show as empty text.
     */
    public void setTitles(String title, String subTitle) {
        titleView.setText(title == null ? "" : title);
        subTitleView.setText(subTitle == null ? "" : subTitle);
    }
}
