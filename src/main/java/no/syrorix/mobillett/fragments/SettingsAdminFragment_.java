/*
 * Subclass of SettingsAdminFragment that binds its annotated view fields and click handlers, then
 * calls its afterViews. onCreate registers this fragment as a listener on its own
 * OnViewChangedNotifier. onCreateView supplies the root view, and onViewCreated fires the
 * notifier, which calls onViewChanged. That method looks up each view in the root, attaches the
 * click listeners and ends by running afterViews. onDestroyView clears the root and every bound
 * field, and FragmentBuilder_ creates instances carrying arguments.
 */
package no.syrorix.mobillett.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.AdministerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsAdminFragment_
    extends SettingsAdminFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root returned from onCreateView; findViewById searches only inside it and returns null once
     * it is cleared.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so init_ registers the listener on it, and the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base Fragment returns no view here, so the layout is inflated with attachToRoot
        // false and the fragment manager adds it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.settings_admin_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onViewChanged, every bound field reads null.
        contentView_ = null;
        creditCardView = null;
        childUserView = null;
        notificationsView = null;
        userProfileView = null;
        separator = null;
        adminWrapper = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after each view creation re-binds fields and listeners, including
        // when the view is rebuilt from the back stack.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SettingsAdminFragment_.FragmentBuilder_ builder() {
        return new SettingsAdminFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through this fragment's findViewById, so they resolve within contentView_.
        creditCardView = ((AdministerView) hasViews.findViewById(R.id.av_credit_cards));
        childUserView = ((AdministerView) hasViews.findViewById(R.id.av_child_users));
        notificationsView = ((AdministerView) hasViews.findViewById(R.id.av_notifications));
        userProfileView = ((AdministerView) hasViews.findViewById(R.id.av_user_profile));
        separator = ((View) hasViews.findViewById(R.id.credit_card_separator));
        adminWrapper = ((LinearLayout) hasViews.findViewById(R.id.ll_admin_wrapper));
        // A listener is attached only when its view was found; a missing id leaves the field null
        // and the click unbound.
        if (creditCardView!= null) {
            creditCardView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsAdminFragment_.this.onCreditCardClick();
                }

            });
        }
        if (childUserView!= null) {
            childUserView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsAdminFragment_.this.onChildUserClick();
                }

            });
        }
        if (notificationsView!= null) {
            notificationsView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsAdminFragment_.this.onNotificationClick();
                }

            });
        }
        if (userProfileView!= null) {
            userProfileView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsAdminFragment_.this.onUserProfileClick();
                }

            });
        }
        // afterViews runs last, so the receiver setup there sees every field already bound.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SettingsAdminFragment_.FragmentBuilder_, SettingsAdminFragment>
    {

        @Override
        public SettingsAdminFragment build() {
            // The instance is the subclass, typed as SettingsAdminFragment, with the args
            // collected by the builder set as its arguments.
            SettingsAdminFragment_ fragment_ = new SettingsAdminFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
