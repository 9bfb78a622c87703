/*
 * Subclass of TicketPagerFragment that supplies its views, arguments and thread handling. A
 * builder stores a selected ticket id in the arguments. onCreate reads that id back and fetches
 * the API instance before the superclass runs. onCreateView inflates the pager layout when the
 * superclass returns no view, and onViewCreated binds the empty view, pager and indicator before
 * calling init(). Most callbacks are re-posted to the UI thread and dropped once no activity is
 * attached, downloadTickets runs on a background executor, and onDestroyView releases all view
 * references.
 */
package no.syrorix.mobillett.fragments;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI_;
import no.syrorix.mobillett.model.wrapper.ActivateTicketWrapper;
import no.syrorix.mobillett.model.wrapper.TicketWrapper;
import no.syrorix.mobillett.model.wrapper.WrapperObject;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketPagerFragment_
  extends TicketPagerFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Argument key shared by the builder's selectedTicketId setter and injectFragmentArguments_, so
   * both sides must use this same constant.
   */
  public static final String SELECTED_TICKET_ID_ARG = "selectedTicketId";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so that init_'s listener registration lands on
    // onViewChangedNotifier_, then restores the previous notifier once onCreate is done.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so selectedTicketId and mobillettAPI are already set when the
    // superclass's onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Searches only the cached content view, so it returns null before onCreateView or after
    // onDestroyView has cleared contentView_.
    return (contentView_ == null)?null:contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view from the superclass takes precedence; the layout is inflated only when it returns
    // null, with attachToRoot false because the returned view is attached to the container later.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.ticket_pager_fragment_layout, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Clears the bound views so the fragment holds no reference to the destroyed hierarchy;
    // onViewChanged binds them again on the next onViewCreated.
    emptyView = null;
    mTicketPager = null;
    indicator = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    mobillettAPI = MobillettAPI_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged on the registered listener (this fragment), which binds the view fields
    // and calls init() after the superclass's onViewCreated has run.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static TicketPagerFragment_.FragmentBuilder_ builder() {
    return new TicketPagerFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An absent id yields null here, and an id bound to a different widget type throws
    // ClassCastException.
    emptyView = ((TextView) hasViews.findViewById(R.id.ticket_pager_emptyview));
    mTicketPager = ((ViewPager) hasViews.findViewById(R.id.ticket_pager));
    indicator = ((CirclePageIndicator) hasViews.findViewById(R.id.view_pager_indicator));
    // Called only after all three view fields are assigned, so init() can use them.
    init();
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args!= null) {
      // The field keeps its default unless the key is present; for example,
      // builder().selectedTicketId(42).build() leads to selectedTicketId 42 here.
      if (args.containsKey(SELECTED_TICKET_ID_ARG)) {
        selectedTicketId = args.getInt(SELECTED_TICKET_ID_ARG);
      }
    }
  }

  @Override
  void safeCancelDialog() {
    // Delay 0 posts the superclass call to the UI thread; the getActivity check drops the call
    // when the fragment has been detached before the task runs.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        if (getActivity() != null) {
          TicketPagerFragment_.super.safeCancelDialog();
        }
      }
    }
    , 0);
  }

  @Override
  protected void showError(@StringRes final int error) {
    // Same UI-thread hop and detached check as safeCancelDialog, for a string resource id.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        if (getActivity() != null) {
          TicketPagerFragment_.super.showError(error);
        }
      }
    }
    , 0);
  }

  @Override
  protected void showError(final String error) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        if (getActivity() != null) {
          TicketPagerFragment_.super.showError(error);
        }
      }
    }
    , 0);
  }

  @Override
  protected void setTicketData() {
    // Lets the superclass update views from any thread; skipped when no activity is attached.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        if (getActivity() != null) {
          TicketPagerFragment_.super.setTicketData();
        }
      }
    }
    , 0);
  }

  @Override
  public void onActivateTicketProcessFinished(final ActivateTicketWrapper networkResponse) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        if (getActivity() != null) {
          TicketPagerFragment_.super.onActivateTicketProcessFinished(networkResponse);
        }
      }
    }
    , 0);
  }

  @Override
  public void onOwnTicketProcessFinished(final WrapperObject ticketResponseWrapper, final int ticketIdToDisplay) {
    // Both arguments are final so the runnable can pass them through unchanged once it runs.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        if (getActivity() != null) {
          TicketPagerFragment_.super.onOwnTicketProcessFinished(ticketResponseWrapper, ticketIdToDisplay);
        }
      }
    }
    , 0);
  }

  @Override
  public void onUpdateTicketAdapterRequest() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        if (getActivity() != null) {
          TicketPagerFragment_.super.onUpdateTicketAdapterRequest();
        }
      }
    }
    , 0);
  }

  @Override
  protected void forceTicketsReload() {
    // Unlike the other UI-thread wrappers, this one has no getActivity check and runs even after
    // detachment.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        TicketPagerFragment_.super.forceTicketsReload();
      }
    }
    , 0);
  }

  @Override
  protected void onDownloadTicketFinished(final TicketWrapper ticketWrapper) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // Also runs without an activity check.
        TicketPagerFragment_.super.onDownloadTicketFinished(ticketWrapper);
      }
    }
    , 0);
  }

  @Override
  protected void downloadTickets() {
    // Moves the superclass's download work off the caller's thread, so downloadTickets returns
    // before that work finishes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          TicketPagerFragment_.super.downloadTickets();
        } catch (Throwable e) {
          // Hands any throwable to the thread's default handler instead of leaving it inside the
          // executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<TicketPagerFragment_.FragmentBuilder_, TicketPagerFragment>
  {

    @Override
    public TicketPagerFragment build() {
      // Builds this subclass rather than the base class so that argument injection and view
      // binding take place, then returns it as the base type.
      TicketPagerFragment_ fragment_ = new TicketPagerFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public TicketPagerFragment_.FragmentBuilder_ selectedTicketId(int selectedTicketId) {
      // Stored under the key that injectFragmentArguments_ reads back in onCreate.
      args.putInt(SELECTED_TICKET_ID_ARG, selectedTicketId);
      return this;
    }
  }

}
