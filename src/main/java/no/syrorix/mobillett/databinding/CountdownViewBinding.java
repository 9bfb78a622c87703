/*
 * Gives the countdown_view layout typed access to its three text views. inflate does not build a
 * new root. It adds the layout's views into the parent it is given, then binds that parent, so
 * getRoot returns the caller's parent. bind can also be called directly on any view that already
 * contains these children. It looks up each ID in a fixed order and throws as soon as one is
 * absent.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class CountdownViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView countDownTimer;

  @NonNull
  public final TextView preText;

  @NonNull
  public final TextView timeToStartText;

  private CountdownViewBinding(@NonNull View rootView, @NonNull TextView countDownTimer,
      @NonNull TextView preText, @NonNull TextView timeToStartText) {
    this.rootView = rootView;
    this.countDownTimer = countDownTimer;
    this.preText = preText;
    this.timeToStartText = timeToStartText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected, with "parent" as the message, before any inflation, because the
    // inflated views have to be added into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent itself,
    // so no addView call follows.
    inflater.inflate(R.layout.countdown_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CountdownViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up last, so a break leaves it naming the first missing view.
    // For example, if count_down_timer is found but pre_text is not, the block breaks with id set
    // to R.id.pre_text, and time_to_start_text is never searched for.
    missingId: {
      id = R.id.count_down_timer;
      TextView countDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimer == null) {
        break missingId;
      }

      id = R.id.pre_text;
      TextView preText = ViewBindings.findChildViewById(rootView, id);
      if (preText == null) {
        break missingId;
      }

      id = R.id.time_to_start_text;
      TextView timeToStartText = ViewBindings.findChildViewById(rootView, id);
      if (timeToStartText == null) {
        break missingId;
      }

      return new CountdownViewBinding((View) rootView, countDownTimer, preText, timeToStartText);
    }
    // getResourceName turns the integer ID into its resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
