/*
 * Opens the match preference page with the intent from the settings' itemEight and checks that
 * firstItem starts on. It then clicks the item's toggle, builds a second page from the same intent
 * and expects the switch off there.
 */
package com.zendator.galnoto.setting.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.zendator.galnoto.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The match preference page, opened from the settings: its recommended-match switch is kept for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class SettingRecommendMatchActivityTest {

  @Test
  public void theSwitchIsKeptForTheNextVisit() {
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    settings.getBinding().itemEight.performClick();
    Intent open = shadowOf(settings).getNextStartedActivity();
    SettingRecommendMatchActivity match = Robolectric.buildActivity(SettingRecommendMatchActivity.class, open).setup().get();
    assertTrue(match.getBinding().firstItem.isChecked());

    // The click goes to the toggle child. The change must be stored by the time the click returns,
    // because the second page is built right after it with no wait.
    match.getBinding().firstItem.findViewById(R.id.toggle).performClick();
    // Reusing the same intent means the second page can differ from the first only in what was
    // kept.
    SettingRecommendMatchActivity again = Robolectric.buildActivity(SettingRecommendMatchActivity.class, open).setup().get();
    assertFalse(again.getBinding().firstItem.isChecked());
  }
}
