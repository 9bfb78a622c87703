/*
 * Shows the account payment option in settings together with the user's balance. When checked it
 * shows the balance row and hides the extra subtitle; when unchecked it does the reverse, so
 * exactly one of the two is visible. refreshView puts the formatted funds of the logged-in user
 * into both balance texts, and leaves them empty when no user is logged in. Its fields are bound
 * by the AndroidAnnotations subclass, so inflation must come first.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.exception.NotLoggedInException;
import no.syrorix.mobillett.model.User;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_settings_payment_mobile)
public class SettingsPaymentMobileView extends SettingsPaymentView {

    @ViewById(R.id.tv_subtitle)
    protected TextView subTitle;

    @ViewById(R.id.ll_extra_subtitle)
    protected LinearLayout extraSubtitle;

    @ViewById(R.id.ll_balance)
    protected RelativeLayout balanceLayout;

    @ViewById(R.id.tv_subtitle_info)
    protected TextView subInfo;

    @ViewById(R.id.tv_balance_value)
    protected TextView balanceValueView;

    public SettingsPaymentMobileView(Context context) {
        super(context);
    }

    public SettingsPaymentMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsPaymentMobileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void setChecked(boolean checked) {
        // balanceLayout and extraSubtitle always get opposite visibility, so only one of them
        // shows at a time.
        super.setChecked(checked);
        balanceLayout.setVisibility(checked ? VISIBLE : GONE);
        extraSubtitle.setVisibility(checked ? GONE : VISIBLE);
    }

    @Override
    public void refreshView() {
        super.refreshView();

        //Fill in user data
        String balanceAmount = "";
        MobillettApplication application = (MobillettApplication) getContext().getApplicationContext();

        User user;
        // A NotLoggedInException is handled like having no user, so refreshView never fails when
        // no one is logged in.
        try {
            user = application.getUser_2();
        } catch (NotLoggedInException e) {
            user = null;
        }

        //If there is user add balance amount to string
        if (user != null) {
            // Example: funds formatted as "120,00" give "kr120,00"; with no user the string stays
            // empty and both text views are cleared.
            balanceAmount += "kr" + user.getFundsFormatted();
        }


        // The same balance string goes to both subInfo and balanceValueView, so the extra subtitle
        // and the balance row always show the same amount.
        subTitle.setText(getResources().getString(R.string.user_acc_funds));
        subInfo.setText(balanceAmount);
        balanceValueView.setText(balanceAmount);
    }
}
