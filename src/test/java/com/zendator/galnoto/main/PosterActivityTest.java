/*
 * Each test builds the splash with setup(), which runs it from create through resume, then
 * compares the class name of the first activity it starts. The logged-in test saves login data
 * before the splash is built; the logged-out test saves nothing.
 */
package com.zendator.galnoto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.StandInAccounts;
import android.content.Intent;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.user.activity.LoginVideoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash routes by login state: logged out to the login screen, logged in to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {

  @Test
  public void loggedOutSplashOpensLogin() throws Exception {
    assertEquals(LoginVideoActivity.class.getName(), routeFromSplash());
  }

  @Test
  public void loggedInSplashOpensMainTabs() throws Exception {
    // Saved before routeFromSplash builds the splash, so the login data is already stored when the
    // splash routes.
    GalnoToApplication.getInstance().saveLoginData("1001", "access-token", "refresh-token", "im-token");
    assertEquals(MainTabMvpActivity.class.getName(), routeFromSplash());
  }

  /**
   * StandInAccounts.await retries the lambda until it gives a non-null intent, so a start that is
   * posted to the looper later is still caught.
   */
  private static String routeFromSplash() throws InterruptedException {
    PosterActivity splash = Robolectric.buildActivity(PosterActivity.class).setup().get();
    Intent next = StandInAccounts.await(() -> shadowOf(splash).getNextStartedActivity());
    assertTrue("the splash finishes once it has routed", splash.isFinishing());
    return next.getComponent().getClassName();
  }
}
