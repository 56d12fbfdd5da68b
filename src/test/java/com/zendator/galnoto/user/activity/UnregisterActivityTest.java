package com.zendator.galnoto.user.activity;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.ComposeNodes;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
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
 * success page; closing the account instead (a reason typed from the menu, the confirmation) has the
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

  @Test
  public void theAccountIsClosedAndTheSessionEnds() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("15050000003", "Closing", 1), false);
    UnregisterActivity unregister = Robolectric.buildActivity(UnregisterActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), UnregisterActivity.class)).setup().get();
    unregister.findViewById(R.id.ivMenu).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The menu row around the reason's text takes the tap; the last one asks for the reason typed.
    ((View) viewWithText(unregister.getWindow().getDecorView(), unregister.getString(R.string.hide_notification_prompts)).getParent()).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((EditText) unregister.findViewById(R.id.edit_profile_name_input)).setText("Moving abroad");
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    unregister.findViewById(R.id.edit_input_binding_00d9).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ComposeNodes.click(unregister, unregister.getString(R.string.unregister_confirm_sure));

    Intent[] started = new Intent[1];
    awaitUntil(() -> (started[0] = shadowOf(unregister).getNextStartedActivity()) != null);
    Intent next = started[0];
    assertEquals(UnregisterSucceedActivity.class.getName(), next.getComponent().getClassName());
    UnregisterSucceedActivity done = Robolectric.buildActivity(UnregisterSucceedActivity.class, next).setup().get();
    // Leaving the page (back) finishes it; Robolectric's onBackPressed finishes through its shadow,
    // which skips the page's own finish(), so the test calls that.
    done.finish();
    Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    Robolectric.buildActivity(LoginVideoActivity.class, login).setup();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(GalnoToApplication.getSessionManager().isLoggedIn());
  }
}
