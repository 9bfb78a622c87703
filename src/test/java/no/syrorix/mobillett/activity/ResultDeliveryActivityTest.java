/*
 * Starts ResultDeliveryActivity with hand-built intents and reads the result it sets before
 * finishing. The relay must finish in onCreate, use EXTRA_RESULT as its result code and pass the
 * ticket id extra on in the result intent. With no extras the result is RESULT_CANCELED.
 */
package no.syrorix.mobillett.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The relay that hands an external payment's outcome back to the screen that started it. */
@RunWith(RobolectricTestRunner.class)
public class ResultDeliveryActivityTest {

  /**
   * The ticket id extra key is written out in full, so a change to the key breaks this test.
   */
  private static final String TICKET_ID = "no.syrorix.mobillett.model.Ticket.extra.TICKET_ID";

  private ShadowActivity relay(Intent intent) {
    ActivityController<ResultDeliveryActivity> controller =
        Robolectric.buildActivity(ResultDeliveryActivity.class, intent).create();
    // Only create() has run, so the relay must already be finishing at this point.
    assertTrue(controller.get().isFinishing());
    return shadowOf(controller.get());
  }

  @Test
  public void relaysResultAndTicketId() {
    Intent intent = new Intent().putExtra(ResultDeliveryActivity.EXTRA_RESULT, Activity.RESULT_OK)
        .putExtra(TICKET_ID, "t-17");
    ShadowActivity shadow = relay(intent);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals("t-17", shadow.getResultIntent().getStringExtra(TICKET_ID));
  }

  @Test
  public void intentWithoutExtrasIsCancelled() {
    assertEquals(Activity.RESULT_CANCELED, relay(new Intent()).getResultCode());
  }
}
