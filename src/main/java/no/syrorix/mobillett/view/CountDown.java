/*
 * Round countdown view that shows the time until a ticket starts as minutes and seconds, and hides
 * itself once that time reaches zero. bind stores the ticket and starts a once-per-second loop:
 * run refreshes the text and visibility, then reposts itself on the handler while time remains.
 * unbind must be called when the view is recycled or detached. Otherwise the posted callbacks keep
 * running and keep this view and its ticket reachable.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.Ticket;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.countdown_view)
public class CountDown extends RelativeLayout implements Runnable {
    @ViewById(R.id.count_down_timer)
    protected TextView countdownTimerText;

    @ViewById(R.id.time_to_start_text)
    protected TextView timeToStartText;

    private Ticket ticket;
    /**
     * Created with the constructing thread's looper, so each posted run executes on that thread.
     */
    private Handler handler = new Handler();


    public CountDown ( Context context ) {
        this ( context, null );
    }

    public CountDown ( Context context, AttributeSet attrs ) {
        this ( context, attrs, 0 );
    }

    public CountDown ( Context context, AttributeSet attrs, int defStyleAttr ) {
        super ( context, attrs, defStyleAttr );
        this.setBackgroundResource ( R.drawable.countdown_circle_background );
        this.setClipChildren ( true );

        setPadding ( 0, 0, 0, getResources ().getDimensionPixelSize ( R.dimen.countdown_bottom_padding ) ) ;
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Requires the text views to be bound already. Call unbind before binding again, or each bind
     * starts one more chain of repeating callbacks.
     */
    public void bind ( Ticket ticket ) {
        this.ticket = ticket;
        timeToStartText.setText ( ticket.getTimeLeftToStartText () );
        run();
    }

    private void update () {
        setVisibility( shouldDisplay() ? VISIBLE : GONE );
        countdownTimerText.setText( getCountdownString ( getSecondsLeftToStart() ) );
    }

    @NonNull
    private String getCountdownString ( int totalSecondsLeft ) {
        String minutes = String.format ( "%02d", totalSecondsLeft / 60 );
        String seconds = String.format ( "%02d", ( totalSecondsLeft % 3600 ) % 60 );
        return minutes + ":" + seconds;
    }

    @Override
    public void run() {
        update();
        // Stops rescheduling once the time left is zero or below, so the loop ends after the
        // update that hides the view.
        if ( shouldDisplay() ) {
            handler.postDelayed ( this, 1000 );
        }
    }

    private boolean shouldDisplay() {
        return getSecondsLeftToStart() > 0;
    }

    private int getSecondsLeftToStart() {
        return ticket.getSecondsLeftToStart();
    }

    /**
     * Passing null removes every pending callback and message on this handler, which ends the run
     * loop.
     */
    public void unbind() {
        handler.removeCallbacksAndMessages( null );
    }
}
