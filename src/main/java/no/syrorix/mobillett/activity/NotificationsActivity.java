/*
 * Settings screen with two toggles, for single-ticket and period-ticket notifications, each backed
 * by a preference in the application's prefs. The period toggle and its separator are hidden when
 * a resource flag says period tickets aren't included. Each click stores the opposite of the box's
 * current state and then flips the box to match.
 */
package no.syrorix.mobillett.activity;

import android.view.View;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.view.NotificationItemView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.notifications_activity_layout)
public class NotificationsActivity extends MobillettActivity {

    @ViewById(R.id.single_notification)
    protected NotificationItemView mSingleNotification;

    @ViewById(R.id.period_notification)
    protected NotificationItemView mPeriodNotification;

    @ViewById(R.id.period_separator)
    protected View periodSeparator;

    @AfterViews
    protected void afterViews() {
        // excluding toggle for period ticket.
        mPeriodNotification.setVisibility(getResources().getBoolean(R.bool.is_period_ticket_included)
                ? View.VISIBLE : View.GONE);
        // The separator copies the period toggle's visibility so it is never shown alone.
        periodSeparator.setVisibility(mPeriodNotification.getVisibility());
        // Boxes start from the stored preferences, not from any layout default.
        mSingleNotification.setCheckBox(((MobillettApplication) getApplicationContext()).getPrefs().getNotificationSingle());

        mPeriodNotification.setCheckBox(((MobillettApplication) getApplicationContext()).getPrefs().getNotificationPeriod());
    }

    @Click(R.id.single_notification)
    protected void onSingleClick(View v) {
        NotificationItemView notificationItemView = (NotificationItemView) v;
        ((MobillettApplication) getApplicationContext()).getPrefs()
                .setNotificationSingle(!notificationItemView.isCheckBoxChecked());
        notificationItemView.setCheckBox(!notificationItemView.isCheckBoxChecked());
    }

    @Click(R.id.period_notification)
    protected void onPeriodClick(View v) {
        // Same pattern as the single toggle, for the period preference.
        NotificationItemView notificationItemView = (NotificationItemView) v;
        ((MobillettApplication) getApplicationContext()).getPrefs()
                .setNotificationPeriod(!notificationItemView.isCheckBoxChecked());
        notificationItemView.setCheckBox(!notificationItemView.isCheckBoxChecked());
    }
}
