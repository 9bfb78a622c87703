/*
 * Binds the information screen layout: a FrameLayout root with two RecyclerViews, a licenses
 * button, a progress overlay and a version text. The inflate overloads differ only in whether a
 * parent is given, and both hand the new root to bind. bind resolves the five children by id in
 * declaration order and either returns a fully populated binding or throws, naming the first
 * missing view. Holding no other state, the binding is a typed handle on one inflated tree.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

public final class InformationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * contactLinkList and information are both RecyclerViews, so only their ids tell them apart. A
   * layout with the two ids swapped would still bind without error.
   */
  @NonNull
  public final RecyclerView contactLinkList;

  @NonNull
  public final RecyclerView information;

  @NonNull
  public final MaterialButton licensesButton;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final TextView version;

  private InformationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contactLinkList, @NonNull RecyclerView information,
      @NonNull MaterialButton licensesButton, @NonNull ProgressOverlayView progressOverlay,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.contactLinkList = contactLinkList;
    this.information = information;
    this.licensesButton = licensesButton;
    this.progressOverlay = progressOverlay;
    this.version = version;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns this screen's root rather than the parent,
    // while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.information_fragment, parent, false);
    // Manual attach. It throws at addView when the flag is true but the parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.contact_link_list;
      RecyclerView contactLinkList = ViewBindings.findChildViewById(rootView, id);
      if (contactLinkList == null) {
        break missingId;
      }

      id = R.id.information;
      RecyclerView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.licenses_button;
      MaterialButton licensesButton = ViewBindings.findChildViewById(rootView, id);
      if (licensesButton == null) {
        break missingId;
      }

      // progress_overlay is the same id the settings layout uses. The lookup only searches under
      // this root, so only a child of this tree can match.
      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to FrameLayout here.
      return new InformationFragmentBinding((FrameLayout) rootView, contactLinkList, information,
          licensesButton, progressOverlay, version);
    }
    // For example, a layout missing the version text leaves id = R.id.version, and the message
    // carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
