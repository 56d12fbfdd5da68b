/*
 * The first test clicks each settings item in turn and reads the activity's next started intent to
 * check the target page. The second test puts a 1 KB file in Glide's photo cache, waits for
 * itemThree to show the cache size, confirms the clear and checks that the file is gone. The open
 * helper pairs each click with getNextStartedActivity, so every check reads the intent of the
 * click just made.
 */
package com.zendator.galnoto.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.binding.SettingsBinding2;
import backend.StandInAccounts;
import com.bumptech.glide.Glide;
import com.zendator.galnoto.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
    // The item must also pass this exact key_from extra to the match page.
    assertEquals("设置页进匹配偏好页", match.getStringExtra("key_from"));
  }

  @Test
  public void clearingTheCacheDeletesTheCachedImages() throws Exception {
    // Glide keeps the app of the test that first used it; this test's app gets its own.
    Glide.tearDown();
    // The file goes into Glide's photo cache folder for this test's application, which is the
    // folder the clear should empty.
    File image = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "image.0");
    // 1024 bytes is far below a megabyte, so the size text awaited below reads 0M.
    Files.write(image.toPath(), new byte[1024]);
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    SettingsBinding2 binding = settings.getBinding();
    // The clear is offered once the size is shown.
    StandInAccounts.awaitUntil(() -> StandInAccounts.viewWithText(binding.itemThree, "0M") != null);
    StandInAccounts.tapInWindow(binding.itemThree);
    View tip = StandInAccounts.viewWithText(settings.getWindow().getDecorView(), settings.getString(R.string.clear_cache_tip));
    // The confirm button is searched for only under the tip's grandparent, so a view reading
    // clear_cache elsewhere on screen is not matched.
    StandInAccounts.tapInWindow(StandInAccounts.viewWithText((View) tip.getParent().getParent(), settings.getString(R.string.clear_cache)));
    // The file check waits for the clean_success toast, so it runs only after the clear has
    // reported success.
    StandInAccounts.awaitUntil(() -> settings.getString(R.string.clean_success).equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(image.exists());
  }

  /**
   * getNextStartedActivity takes one started intent off the queue per call. Calling it right after
   * each click therefore returns that click's intent.
   */
  private static Intent open(SettingActivity settings, View item) {
    item.performClick();
    return shadowOf(settings).getNextStartedActivity();
  }
}
