package com.zendator.galnoto.user.activity;

import static backend.StandInAccounts.tapInWindow;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.Gson;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.account.activity.PhoneInputActivity;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.user.beans.LoginBean;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The login screen as the splash opens it on a first start: once the privacy window is confirmed,
 * a tap on the agreement box checks it, and phone login then goes on to the number's screen with
 * no agreement sheet. A login's profile loading goes on to the main tabs when the screen is made
 * anew (a rotation) while it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginVideoActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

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

  @Test
  public void theProfileLoadingGoesOnWhenTheScreenIsMadeAnew() throws Exception {
    GalnoToApplication.getInstance().refreshCache(); // as the splash does at every start
    LoginBean ann = new Gson().fromJson(StandInAccounts.signUp("13700001350", "Ann", 2), LoginBean.class);
    ActivityController<LoginVideoActivity> login = Robolectric.buildActivity(LoginVideoActivity.class).setup();
    login.get().onLoginSuccess(ann);
    login.recreate();

    Intent main = StandInAccounts.await(() -> shadowOf(login.get()).getNextStartedActivity());
    assertEquals(MainTabMvpActivity.class.getName(), main.getComponent().getClassName());
  }
}
