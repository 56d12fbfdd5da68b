package com.zendator.galnoto.flash.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import backend.BackendStandIn;
import backend.StandInAccount;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The flight record, as the discover tab's record button opens it: the records come from the
 * backend stand-in, where no flash round has run, so the page shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashRecordActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void noFlashRoundShowsTheEmptyPage() throws Exception {
    StandInAccount.logIn("13700000501", 2);
    Intent open = new Intent(RuntimeEnvironment.getApplication(), FlashRecordActivity.class);
    FlashRecordActivity record = Robolectric.buildActivity(FlashRecordActivity.class, open).setup().get();
    View empty = record.getBinding().emptyStatus;
    long end = System.currentTimeMillis() + 10_000;
    while (empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(empty.getVisibility() == View.VISIBLE);
  }
}
