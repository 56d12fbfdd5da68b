package com.zendator.galnoto.user.mvvm.views;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import backend.BackendStandIn;
import com.zendator.galnoto.R;
import com.zendator.galnoto.user.activity.LoginVideoActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Password login, opened by a long press on the login screen's login button once the agreement is
 * confirmed: the typed phone and password go to the backend stand-in, whose refusal (it keeps no
 * password accounts) is shown, and no profile loading starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void typedPasswordGoesToTheBackendAndItsRefusalIsShown() throws Exception {
    LoginVideoActivity login = Robolectric.buildActivity(LoginVideoActivity.class).setup().get();
    login.getBinding().divider3.performLongClick();
    shadowOf(Looper.getMainLooper()).idle();
    login.findViewById(R.id.info_row2_action_text).performClick();
    LoginPasswordActivity password =
        Robolectric.buildActivity(LoginPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

    // The phone input is the one above the password input in the form.
    ViewGroup form = (ViewGroup) password.findViewById(R.id.password_input).getParent();
    ((EditText) form.getChildAt(form.indexOfChild(password.findViewById(R.id.password_input)) - 1)).setText("13700001207");
    ((EditText) password.findViewById(R.id.password_input)).setText("secret-7");
    password.findViewById(R.id.btnLogin).performClick();
    awaitUntil(() -> ShadowToast.getLatestToast() != null);

    assertEquals("no such account", ShadowToast.getTextOfLatestToast());
    assertNull(password.getSupportFragmentManager().findFragmentByTag("ProfileLoadingDialog"));
  }
}
