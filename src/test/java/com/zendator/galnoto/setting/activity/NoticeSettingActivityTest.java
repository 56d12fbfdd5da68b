/*
 * Logs in a fresh account and opens the notification page from the intent that the settings'
 * itemSix starts. It waits for settingItem4 to show as checked, taps that item's toggle and waits
 * for the runtime state's allowLikePush to read FALSE. Finally it taps the title bar's back button
 * and checks that the page is finishing.
 */
package com.zendator.galnoto.setting.activity;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.binding.SettingsBinding3;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notification settings, opened from the settings screen: they show what the backend stand-in
 * keeps (getsettings), and a switch turned off is sent (setsettings) and kept once accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aSwitchTurnedOffIsSentAndKept() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13900000201", "Notice", 1), false);
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    StandInAccounts.tapInWindow(settings.getBinding().itemSix);
    NoticeSettingActivity notice = Robolectric.buildActivity(NoticeSettingActivity.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    SettingsBinding3 binding = notice.getBinding();
    // The checked state is awaited before the assertion, because it is set only once the settings
    // have been loaded.
    awaitUntil(binding.settingItem4::isChecked);
    assertTrue(binding.settingItem4.isChecked());

    // The tap goes to the row's toggle child, found by R.id.toggle, not to the row itself.
    StandInAccounts.tapInWindow(binding.settingItem4.findViewById(R.id.toggle));
    // Boolean.FALSE.equals keeps the wait going while the setting is still null, as well as while
    // it is TRUE.
    awaitUntil(() -> Boolean.FALSE.equals(RuntimeRegistry.INSTANCE.getLazyAccountId().getRuntimeStateReader().getSettings().getAllowLikePush()));
    assertEquals(Boolean.FALSE, RuntimeRegistry.INSTANCE.getLazyAccountId().getRuntimeStateReader().getSettings().getAllowLikePush());
    // The bar's back closes the page.
    StandInAccounts.tapInWindow(binding.titleBar.findViewById(R.id.image_button));
    // The page must be finishing right after the back tap, with no wait in between.
    assertTrue(notice.isFinishing());
  }
}
