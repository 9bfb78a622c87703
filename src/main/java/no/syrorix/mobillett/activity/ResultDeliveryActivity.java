package no.syrorix.mobillett.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * This activity extracts result code and optional ticket id from intent bundle, and return an
 * empty intent to caller with result code and maybe a ticket id.
 */
public class ResultDeliveryActivity extends AppCompatActivity {

  public static final String EXTRA_RESULT = "no.syrorix.mobillett.extra.RESULT";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      Bundle bundle = getIntent().getExtras();
      // requireNonNull turns an intent without extras into the NullPointerException handled below.
      // A missing EXTRA_RESULT reads as 0, which equals RESULT_CANCELED, and the ticket id may be
      // null.
      setResult(Objects.requireNonNull(bundle).getInt(EXTRA_RESULT), new Intent()
              .putExtra("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID",
                      bundle.getString("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID", null)));
    } catch (NullPointerException ex) {
      /*
       * Treat invalid intent as cancel.
       */
      setResult(RESULT_CANCELED);
    }
    // Runs on every path, so this activity only relays a result and is never left open.
    finish();
  }
}
