package com.zendator.galnoto.user.activity;

import static backend.StandInAccounts.tapInWindow;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.zendator.galnoto.R;
import com.zendator.galnoto.account.activity.PhoneInputActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login screen as the splash opens it on a first start: once the privacy window is confirmed,
 * a tap on the agreement box checks it, and phone login then goes on to the number's screen with
 * no agreement sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginVideoActivityTest {

  @Test
  public void aTapChecksTheAgreementAndPhoneLoginGoesOn() {
    LoginVideoActivity login = Robolectric.buildActivity(LoginVideoActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), LoginVideoActivity.class)).setup().get();
    tapInWindow(viewWithText(login.getWindow().getDecorView(), login.getString(R.string.confirm)));

    tapInWindow(login.getBinding().image3);
    tapInWindow(login.getBinding().divider5);

    Intent next = shadowOf(login).getNextStartedActivity();
    assertEquals(PhoneInputActivity.class.getName(), next.getComponent().getClassName());
  }
}
