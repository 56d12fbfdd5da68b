package com.zendator.galnoto.user.activity;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.activity.AccountSafeActivity;
import com.zendator.galnoto.setting.activity.UnregisterSucceedActivity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The unregister screen, opened from the account settings: its button asks for a reason, and a
 * chosen reason hides the account at the backend stand-in, after which the screen closes on the
 * success page.
 */
@RunWith(RobolectricTestRunner.class)
public class UnregisterActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void chosenReasonHidesTheAccountAndShowsSuccess() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13700001203", "name=Ann&gender=1&birthday=1995-01-01"), false);
    AccountSafeActivity account = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
    account.findViewById(R.id.item_four).performClick();
    UnregisterActivity unregister =
        Robolectric.buildActivity(UnregisterActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();

    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    unregister.getBinding().secondaryButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    viewWithText(unregister.getWindow().getDecorView(), unregister.getString(R.string.reason_busy)).performClick();
    awaitUntil(unregister::isFinishing);

    Intent next = shadowOf(unregister).getNextStartedActivity();
    assertEquals(UnregisterSucceedActivity.class.getName(), next.getComponent().getClassName());
    assertFalse(next.getBooleanExtra("unregister_mode", true));
    assertTrue(unregister.isFinishing());
  }
}
