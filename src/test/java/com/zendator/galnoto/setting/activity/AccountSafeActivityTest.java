/*
 * Builds AccountSafeActivity directly in the first test, or from the intent that the settings'
 * itemTwo starts in the second. Each test logs in and loads the profile before the page is built.
 * Taps go through the window, and the reason choice and the hidden state are awaited rather than
 * read at once.
 */
package com.zendator.galnoto.setting.activity;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.tapInWindow;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.R;
import com.zendator.galnoto.account.activity.RebindOldPhoneActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account page's mobile layout (test group 370): a tap on its hide-from-everyone row asks why,
 * and a chosen reason hides the account at the backend stand-in. Outside the group, its phone row
 * opens the rebind.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void theHideRowAsksWhyAndHidesTheAccount() throws Exception {
    JsonObject login = StandInAccounts.signUp("13900000611", "Hiding", 1);
    BackendStandIn.testGroup(login.get("accessId").getAsString(), 370);
    StandInAccounts.logIn(login, true);
    StandInAccounts.loadMyProfile();
    AccountSafeActivity account = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();

    tapInWindow(account.getBinding().layoutTwo);
    String busy = account.getString(R.string.hide_reason_busy);
    // The reason choice appears only after the tap on layoutTwo, so it is found by its busy text
    // through await.
    tapInWindow(await(() -> viewWithText(account.getWindow().getDecorView(), busy)));

    awaitUntil(() -> RuntimeRegistry.getInstance().getProfile().getSettings().isHide());
    // After the hide, layoutOne must be visible on the page.
    assertTrue(account.getBinding().layoutOne.isShown());
  }

  @Test
  public void outsideGroup370ThePhoneRowOpensTheRebind() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13900000612", "Plain", 1), true);
    StandInAccounts.loadMyProfile();
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    tapInWindow(settings.getBinding().itemTwo);
    // The page is built from the intent the settings row started, so it opens as the settings
    // screen would open it.
    AccountSafeActivity account =
        Robolectric.buildActivity(AccountSafeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

    tapInWindow(account.getBinding().itemOne);
    assertEquals(RebindOldPhoneActivity.class.getName(),
        shadowOf(account).getNextStartedActivity().getComponent().getClassName());
  }
}
