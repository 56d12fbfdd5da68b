/*
 * Runs DarkModeStorage through a single sequence: read the default, save DARK, imitate a restart,
 * reapply the saved option, then save FOLLOW_SYSTEM.
 */
package com.zendator.galnoto.setting;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;
import app.preferences.PreferenceStoreProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dark-mode setting: the choice is applied at once, kept in the preferences and applied again at the next start. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeStorageTest {

  @Before
  public void preferences() {
    // Every storage call goes through the preference store, so the store is initialized with the
    // test application before each test.
    PreferenceStoreProvider.initialize(RuntimeEnvironment.getApplication());
  }

  @Test
  public void chosenModeIsAppliedKeptAndReappliedAtStart() {
    // With nothing saved yet, the stored option reads back as LIGHT.
    assertEquals(DarkModeOption.LIGHT, DarkModeStorage.INSTANCE.getSavedOption());
    DarkModeStorage.INSTANCE.saveOption(DarkModeOption.DARK);
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

    // The night mode is reset to NO and the store is initialized again, imitating a fresh start.
    // So the YES asserted below can come only from applySavedNightMode reading the kept option.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    PreferenceStoreProvider.initialize(RuntimeEnvironment.getApplication());
    assertEquals(DarkModeOption.DARK, DarkModeStorage.INSTANCE.getSavedOption());
    DarkModeStorage.INSTANCE.applySavedNightMode();
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

    DarkModeStorage.INSTANCE.saveOption(DarkModeOption.FOLLOW_SYSTEM);
    assertEquals(DarkModeOption.FOLLOW_SYSTEM, DarkModeStorage.INSTANCE.getSavedOption());
  }
}
