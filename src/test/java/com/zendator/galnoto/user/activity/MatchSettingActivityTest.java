package com.zendator.galnoto.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import app.binding.EmojiButtonItemBinding;
import app.binding.PageLayoutBinding2;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import com.zendator.galnoto.search.activity.SearchConditionActivity;
import com.zendator.galnoto.setting.activity.SettingRecommendMatchActivity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The match settings, opened from the recommendation settings: the gender sought, chosen on the
 * page and saved from its title bar, reaches the backend stand-in, and the page opened again shows
 * it; its search entry opens the search; its back, with the choice unsaved, asks whether to save.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchSettingActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void chosenGenderIsSavedAndShownAgain() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13700001202", "name=Ann&gender=1&birthday=1995-01-01&preferGender=2"), false);
    SettingRecommendMatchActivity settings = Robolectric.buildActivity(SettingRecommendMatchActivity.class).setup().get();
    StandInAccounts.tapInWindow(settings.getBinding().secondItem);
    Intent open = shadowOf(settings).getNextStartedActivity();

    MatchSettingActivity page = loaded(open);
    assertEquals(2, MatchSettingActivity.Companion.presenterOf(page).getPreferGender2());
    PageLayoutBinding2 binding = page.getBinding();
    // The search entry, which the stand-in's preference opens, leads to the search by conditions.
    StandInAccounts.tap(binding.bodyLayout);
    assertEquals(SearchConditionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    // The bar's back, with a change unsaved, asks first: 不保存 leaves the page and keeps the old choice.
    StandInAccounts.tapInWindow(binding.middleFrame);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    StandInAccounts.tapInWindow(EmojiButtonItemBinding.bind(((ViewGroup) binding.titleBar).getChildAt(0)).actionButton);
    StandInAccounts.tapInWindow(ShadowDialog.getLatestDialog().findViewById(R.id.cancelText));
    assertTrue(page.isFinishing());
    page = loaded(open);
    assertEquals(2, MatchSettingActivity.Companion.presenterOf(page).getPreferGender2());
    binding = page.getBinding();
    StandInAccounts.tapInWindow(binding.middleFrame);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    StandInAccounts.tapInWindow(EmojiButtonItemBinding.bind(((ViewGroup) binding.titleBar).getChildAt(0)).titleText);
    StandInAccounts.awaitUntil(page::isFinishing);

    assertEquals(1, MatchSettingActivity.Companion.presenterOf(loaded(open)).getPreferGender2());
  }

  /** The page once the stand-in's match preference has come in. */
  private static MatchSettingActivity loaded(Intent open) throws InterruptedException {
    MatchSettingActivity page = Robolectric.buildActivity(MatchSettingActivity.class, open).setup().get();
    StandInAccounts.awaitUntil(() -> MatchSettingActivity.Companion.presenterOf(page).getModel().getMatchSettingBean() != null);
    return page;
  }
}
