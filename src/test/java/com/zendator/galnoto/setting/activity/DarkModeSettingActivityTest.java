/*
 * Opens the dark mode page with the intent started by the settings' itemFour and clicks the dark
 * option's Compose node by its label. It then checks AppCompat's default night mode and the option
 * kept by DarkModeStorage.
 */
package com.zendator.galnoto.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatDelegate;
import com.zendator.galnoto.ComposeNodes;
import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.DarkModeOption;
import com.zendator.galnoto.setting.DarkModeStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dark mode page, opened from the settings: a tapped option is applied at once and kept. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeSettingActivityTest {

  @Test
  public void theTappedModeIsAppliedAndKept() {
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    settings.getBinding().itemFour.performClick();
    DarkModeSettingActivity page = Robolectric.buildActivity(DarkModeSettingActivity.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    // Idling the main looper lets the work posted during setup run before the option is looked up
    // and clicked.
    shadowOf(Looper.getMainLooper()).idle();

    ComposeNodes.click(page, page.getString(R.string.setting_dark_mode_dark));

    // The two checks cover different things: the mode applied now, and the option kept for later
    // starts.
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    assertEquals(DarkModeOption.DARK, DarkModeStorage.INSTANCE.getSavedOption());
  }
}
