package com.zendator.galnoto.flash.activity;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import backend.BackendStandIn;
import backend.StandInAccounts;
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
    StandInAccounts.logIn(StandInAccounts.signUp("13700000501", "Lin", 2), true);
    Intent open = new Intent(RuntimeEnvironment.getApplication(), FlashRecordActivity.class);
    FlashRecordActivity record = Robolectric.buildActivity(FlashRecordActivity.class, open).setup().get();
    View empty = record.getBinding().emptyStatus;
    awaitUntil(() -> empty.getVisibility() == View.VISIBLE);
    assertTrue(empty.getVisibility() == View.VISIBLE);
  }
}
