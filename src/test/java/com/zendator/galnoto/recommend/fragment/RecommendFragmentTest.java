package com.zendator.galnoto.recommend.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.fragment.MainTabRecommendFragment;
import com.zendator.galnoto.main.utils.MainTabUtils;
import com.zendator.galnoto.recommend.beans.RecommendBean;
import com.zendator.galnoto.recommend.beans.SuggestInfoBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recommend tab, as the main tabs open it, loads the day's cards from the backend stand-in:
 * the users who signed up earlier, less those that the user already liked or passed.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void showsEarlierUsersLessTheLikedAndPassed() throws Exception {
    // signUp takes the phone, the name and a gender code; the three earlier users share one code
    // and Ned has the other.
    String kept = StandInAccounts.signUp("13800000301", "Kim", 2).get("accessId").getAsString();
    String liked = StandInAccounts.signUp("13800000302", "Lea", 2).get("accessId").getAsString();
    String passed = StandInAccounts.signUp("13800000303", "Mia", 2).get("accessId").getAsString();
    JsonObject me = StandInAccounts.signUp("13800000304", "Ned", 1);
    String meId = me.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + meId + "&tid=" + liked);
    StandInAccounts.post("pass", "accessId=" + meId + "&tid=" + passed);

    // Storing the four tokens makes the app's requests go as Ned without a login flow.
    GalnoToApplication.getInstance().saveLoginData(meId, me.get("accessToken").getAsString(),
        me.get("refreshToken").getAsString(), me.get("neteaseToken").getAsString());
    // With no tab named, the main tabs open on the recommend tab.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, intent).setup().get();
    MainTabRecommendFragment tab = (MainTabRecommendFragment) tabs.getSupportFragmentManager()
        .findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND);
    // The child fragment, its presenter and the loaded answer can each be null until the load
    // ends, and any null keeps await polling.
    RecommendBean loaded = StandInAccounts.await(() -> {
      RecommendFragment cards = tab.getRecommendFragment();
      return cards == null || cards.getPresenter() == null ? null : cards.getPresenter().getRecommend();
    });
    List<String> shown = new ArrayList<>();
    for (SuggestInfoBean user : loaded.getSuggestInfo()) {
      shown.add(user.getPreviewUid());
    }
    assertTrue(shown.contains(kept));
    assertFalse(shown.contains(liked));
    assertFalse(shown.contains(passed));
    // Ned never appears among his own cards.
    assertFalse(shown.contains(meId));
  }
}
