package com.zendator.galnoto.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.binding.SettingsBinding2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen opens its sub-pages from its items. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

  @Test
  public void itemsOpenTheirSubPages() {
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    SettingsBinding2 binding = settings.getBinding();

    assertEquals(AccountSafeActivity.class.getName(), open(settings, binding.itemTwo).getComponent().getClassName());
    assertEquals(AboutActivity.class.getName(), open(settings, binding.itemOne).getComponent().getClassName());
    assertEquals(DarkModeSettingActivity.class.getName(), open(settings, binding.itemFour).getComponent().getClassName());
    assertEquals(HelpFeedbackActivity.class.getName(), open(settings, binding.itemFive).getComponent().getClassName());
    Intent match = open(settings, binding.itemEight);
    assertEquals(SettingRecommendMatchActivity.class.getName(), match.getComponent().getClassName());
    assertEquals("设置页进匹配偏好页", match.getStringExtra("key_from"));
  }

  private static Intent open(SettingActivity settings, View item) {
    item.performClick();
    return shadowOf(settings).getNextStartedActivity();
  }
}
