/*
 * Binds the control code layout's views to typed fields under a RelativeLayout root: a countdown
 * text, a progress bar, an image view, a word text and a day colour layout. Unlike the other
 * fields, dayColor is not looked up by id but is the root itself, so dayColor and getRoot return
 * the same object. If any of the four looked-up views is missing, bind throws with that view's
 * resource name.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class ControlCodeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countdownTime;

  /**
   * Same object as rootView; bind assigns it from the root rather than by id.
   */
  @NonNull
  public final RelativeLayout dayColor;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView securityAnimation;

  @NonNull
  public final TextView todaysWord;

  private ControlCodeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countdownTime, @NonNull RelativeLayout dayColor,
      @NonNull ProgressBar progressBar, @NonNull ImageView securityAnimation,
      @NonNull TextView todaysWord) {
    this.rootView = rootView;
    this.countdownTime = countdownTime;
    this.dayColor = dayColor;
    this.progressBar = progressBar;
    this.securityAnimation = securityAnimation;
    this.todaysWord = todaysWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. addView below does it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.control_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlCodeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Four ids are searched in order, countdown_time first, so a layout missing it stops at once
    // and reports R.id.countdown_time.
    missingId: {
      id = R.id.countdown_time;
      TextView countdownTime = ViewBindings.findChildViewById(rootView, id);
      if (countdownTime == null) {
        break missingId;
      }

      // The root layout itself serves as the day colour view.
      RelativeLayout dayColor = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.security_animation;
      ImageView securityAnimation = ViewBindings.findChildViewById(rootView, id);
      if (securityAnimation == null) {
        break missingId;
      }

      id = R.id.todays_word;
      TextView todaysWord = ViewBindings.findChildViewById(rootView, id);
      if (todaysWord == null) {
        break missingId;
      }

      // The root is cast twice, once for dayColor above and once here, and both casts need it to
      // be a RelativeLayout. A wrong root type throws ClassCastException at the first cast, before
      // progress_bar or any later id is searched.
      return new ControlCodeActivityBinding((RelativeLayout) rootView, countdownTime, dayColor,
          progressBar, securityAnimation, todaysWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
