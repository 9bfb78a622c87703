/*
 * Settings list that builds one selectable row per configured payment channel and stores the
 * choice in the app's preferences. afterViews reads the configured channels and the saved channel,
 * inflates a row layout for each supported kind, marks the saved one checked and puts separators
 * between rows. A click on any row saves that channel and checks only that row. refreshView passes
 * a refresh down to each row.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

/**
 * No layout is given, so afterViews adds the rows directly to this LinearLayout.
 */
@EViewGroup
public class PaymentChannelsView extends LinearLayout {

    /**
     * A list of all of the payment channels that are shown
     */
    private List<SettingsPaymentView> paymentChannelsViews;

    public PaymentChannelsView(Context context) {
        super(context);
    }

    public PaymentChannelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    protected void afterViews() {
        // Assumes the application object is a MobillettApplication; the config and prefs both come
        // from it.
        final MobillettApplication app = (MobillettApplication) getContext().getApplicationContext();
        final List<PaymentEnum> paymentChannels = app.getConfig().getPaymentChannels();
        paymentChannelsViews = new LinkedList<>();

        final PaymentEnum selectedPaymentChannel = app.getPrefs().getPaymentChannel();

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        SettingsPaymentView v;
        // Rows follow the config's order. A channel listed twice gets two rows, and both start
        // checked if it is the saved one.
        for (int i = 0; i < paymentChannels.size(); i++) {
            v = null;
            final PaymentEnum paymentChannel = paymentChannels.get(i);

            // Switching on a null entry would throw NullPointerException. Channels with no case
            // here leave v null and are skipped, so they get neither a row nor a separator.
            switch (paymentChannel) {
                case ACCOUNT:
                    v = (SettingsPaymentView) inflater.inflate(R.layout.settings_payment_mobile_view, this, false);
                    break;
                case CREDIT_CARD:
                    v = (SettingsPaymentView) inflater.inflate(R.layout.settings_payment_cc_view, this, false);
                    break;
                case SMS:
                    v = (SettingsPaymentView) inflater.inflate(R.layout.settings_payment_sms_view, this, false);
                    break;
            }

            if (v != null) {
                // If the saved channel matches no row, every row starts unchecked.
                v.setChecked(paymentChannel == selectedPaymentChannel);
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each listener captures its own final paymentChannel, so a click saves
                        // that row's channel.
                        app.getPrefs().setPaymentChannel(paymentChannel);

                        // Compares by identity with the clicked view, so only the clicked row ends
                        // up checked and the rest are cleared.
                        for (SettingsPaymentView v : paymentChannelsViews) {
                            v.setChecked(view == v);
                        }
                    }
                });

                // Separators go only between rows, never after the last visible row.
                if (!paymentChannelsViews.isEmpty())
                    inflater.inflate(R.layout.settings_separator, this);
                paymentChannelsViews.add(v);
                addView(v);
            }
        }
    }

    /**
     * Does nothing until afterViews has built the list.
     */
    public void refreshView() {
        if (paymentChannelsViews != null) {
            for (SettingsPaymentView v : paymentChannelsViews) {
                v.refreshView();
            }
        }
    }
}
