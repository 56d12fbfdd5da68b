package com.zendator.galnoto.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.ComposeNodes;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.StandInAccount;
import com.zendator.galnoto.setting.activity.AccountSafeActivity;
import com.zendator.galnoto.setting.activity.UnregisterSucceedActivity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The unregister screen, opened from the account settings: its button asks for a reason, and a
 * chosen reason hides the account at the backend stand-in, after which the screen closes on the
 * success page; closing the account instead (a reason from the menu, the confirmation) has the
 * stand-in close it, and the success page ends the session on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UnregisterActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void chosenReasonHidesTheAccountAndShowsSuccess() throws Exception {
    StandInAccount.signUp("13700001203", "name=Ann&gender=1&birthday=1995-01-01").logIn();
    AccountSafeActivity account = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
    account.findViewById(R.id.item_four).performClick();
    UnregisterActivity unregister =
        Robolectric.buildActivity(UnregisterActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();

    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    unregister.getBinding().secondaryButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    withText(unregister.getWindow().getDecorView(), unregister.getString(R.string.reason_busy)).performClick();
    long end = System.currentTimeMillis() + 10_000;
    while (!unregister.isFinishing() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }

    Intent next = shadowOf(unregister).getNextStartedActivity();
    assertEquals(UnregisterSucceedActivity.class.getName(), next.getComponent().getClassName());
    assertFalse(next.getBooleanExtra("unregister_mode", true));
    assertTrue(unregister.isFinishing());
  }

  @Test
  public void theAccountIsClosedAndTheSessionEnds() throws Exception {
    StandInAccounts.logIn("13900000701", "Closing");
    UnregisterActivity unregister = Robolectric.buildActivity(UnregisterActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), UnregisterActivity.class)).setup().get();
    unregister.findViewById(R.id.ivMenu).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The menu row around the reason's text takes the tap.
    ((View) withText(unregister.getWindow().getDecorView(), unregister.getString(R.string.more_to_come_option_one)).getParent()).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ComposeNodes.click(unregister, unregister.getString(R.string.unregister_confirm_sure));

    Intent next = null;
    long end = System.currentTimeMillis() + 10_000;
    while (next == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(unregister).getNextStartedActivity();
    }
    assertEquals(UnregisterSucceedActivity.class.getName(), next.getComponent().getClassName());
    UnregisterSucceedActivity done = Robolectric.buildActivity(UnregisterSucceedActivity.class, next).setup().get();
    done.getBinding().titleBar.findViewById(R.id.image_button).performClick();
    Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    Robolectric.buildActivity(LoginVideoActivity.class, login).setup();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(GalnoToApplication.getSessionManager().isLoggedIn());
  }

  private static View withText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = withText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
