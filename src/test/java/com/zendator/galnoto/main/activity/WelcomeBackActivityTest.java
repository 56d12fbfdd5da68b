package com.zendator.galnoto.main.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.main.MainTabMvpActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A returning user (a login answer with welcomeBack) gets the welcome-back page once the main
 * tabs have passed their start-up windows; its button closes it. The tabs send requests, so the
 * backend stand-in answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeBackActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void theMainTabsOpenItAfterAWelcomeBackLogin() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13900000501", "Back", 1), false);
    GalnoToApplication.getSessionManager().getWelcomeStore().setWelcomeBack(true);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class).setup().get();
    Intent next = StandInAccounts.await(() -> {
      for (Intent started = shadowOf(tabs).getNextStartedActivity(); started != null;
          started = shadowOf(tabs).getNextStartedActivity()) {
        if (started.getComponent() != null
            && WelcomeBackActivity.class.getName().equals(started.getComponent().getClassName())) {
          return started;
        }
      }
      return null;
    });

    WelcomeBackActivity welcome = Robolectric.buildActivity(WelcomeBackActivity.class, next).setup().get();
    welcome.getBinding().secondTitleText.performClick();
    assertTrue(welcome.isFinishing());
  }
}
