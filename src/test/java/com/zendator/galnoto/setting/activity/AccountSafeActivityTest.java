package com.zendator.galnoto.setting.activity;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.tapInWindow;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertTrue;

import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account page's mobile layout (test group 370): a tap on its hide-from-everyone row asks why,
 * and a chosen reason hides the account at the backend stand-in.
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
    tapInWindow(await(() -> viewWithText(account.getWindow().getDecorView(), busy)));

    awaitUntil(() -> RuntimeRegistry.getInstance().getProfile().getSettings().isHide());
    assertTrue(account.getBinding().layoutOne.isShown());
  }
}
