package com.zendator.galnoto.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.Gson;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.recommend.beans.SuggestInfoBean;
import com.zendator.galnoto.user.activity.LoginVideoActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging out from the settings: the title's window confirms, the login screen opens through the
 * app's login action and ends the session, the card held from the last pass in 推荐 with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityLogoutTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void logoutEndsTheSessionOnTheLoginScreen() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13900000601", "Leaving", 1), false);
    assertTrue(GalnoToApplication.getSessionManager().isLoggedIn());
    // A recommend card is stored first, so the assertNull below shows that logout cleared it, not
    // that it was never set.
    GalnoToApplication.getAppRunCache().setRecoverRecommendInfo(new Gson().fromJson("{uid:'u1'}", SuggestInfoBean.class));
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    tapThroughWindow(logOutRow(settings));
    settings.getWindow().getDecorView().findViewById(R.id.tv_post).performClick();

    // The intent is read from the application's shadow and resolved through the package manager,
    // so it is matched the way the system would match it, even without a component.
    Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(LoginVideoActivity.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(login, 0).activityInfo.name);
    // The session checks come only after the login screen is set up and the looper idled, so they
    // depend on what that screen does, not only on the confirm click.
    Robolectric.buildActivity(LoginVideoActivity.class, login).setup();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(GalnoToApplication.getSessionManager().isLoggedIn());
    assertNull(GalnoToApplication.getAppRunCache().getRecoverRecommendInfo());
  }

  @Test
  public void cancelInTheLogoutWindowKeepsTheSession() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13900000602", "Staying", 1), false);
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    tapThroughWindow(logOutRow(settings));
    View cancel = settings.getWindow().getDecorView().findViewById(R.id.tv_cancel);
    tapThroughWindow(cancel);

    assertTrue(GalnoToApplication.getSessionManager().isLoggedIn());
    // null here means cancelling started no activity from the application.
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    // The cancel button no longer being shown means the window that held it has been dismissed.
    assertFalse(cancel.isShown());
  }

  /** The settings row that reads 退出登录, as a user finds it on the page. */
  private static View logOutRow(SettingActivity settings) {
    // The row is found by its string resource.
    View row = StandInAccounts.viewWithText(settings.getWindow().getDecorView(),
        settings.getString(R.string.dialog_post_with_custom_logout));
    // The row must be visible and laid out with a height, because tapThroughWindow aims at its
    // on-screen centre.
    assertTrue(row != null && row.isShown() && row.getHeight() > 0);
    return row;
  }

  /** A finger's tap at the view's centre, dispatched to the window's root. */
  private static void tapThroughWindow(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    // Example: a view at window x 40 with width 200 is tapped at x 140.
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    // DOWN and then UP, 50 ms later, go to the root view. The touch therefore takes the normal
    // dispatch path, and any view drawn above the target receives it first.
    view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    // Idling lets the click, and any window it opens, be handled before the caller looks for them.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
