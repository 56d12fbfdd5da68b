package com.zendator.galnoto.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.zendator.galnoto.setting.activity.UnregisterSucceedActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Closing the account, as the account page opens it: a reason from the menu, the confirmation,
 * the backend stand-in closes the account; the success page then ends the session on the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UnregisterActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void theAccountIsClosedAndTheSessionEnds() throws Exception {
    StandInAccounts.logIn("13900000701", "Closing");
    UnregisterActivity unregister = Robolectric.buildActivity(UnregisterActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), UnregisterActivity.class)).setup().get();
    unregister.findViewById(R.id.ivMenu).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The menu row around the reason's text takes the tap.
    ((View) viewWithText(unregister.getWindow().getDecorView(), unregister.getString(R.string.more_to_come_option_one)).getParent()).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ComposeNodes.click(unregister.getWindow().getDecorView(), unregister.getString(R.string.unregister_confirm_sure));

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

  private static View viewWithText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
