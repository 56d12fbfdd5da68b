package com.zendator.galnoto.recommend.fragment;

import static backend.StandInAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import app.binding.LiveRoomBinding;
import app.binding.PostEditBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.AccountRuntimeServices;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.fragment.MainTabRecommendFragment;
import com.zendator.galnoto.main.utils.MainTabUtils;
import com.zendator.galnoto.recommend.activity.RecommendMatchedActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recommend tab's cards: a like on the card on top reaches the backend stand-in, and when the
 * user on the card liked first, the match screen opens for that user; a pass reaches it too, and
 * the card can be brought back.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendCardActionsTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aLikeOfAUserWhoLikedFirstOpensTheMatchScreen() throws Exception {
    JsonObject her = StandInAccounts.signUpWithPhoto("13911110001", "{name:Bea,gender:0,birthday:'1996-05-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("13911110002", ME);
    String herUid = her.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + herUid + "&tid=" + me.get("accessId").getAsString());
    RecommendFragment cards = cardsWithHerOnTop(me, herUid);

    LiveRoomBinding.bind(cards.requireView()).imageThree.performClick();
    Intent match = await(() -> shadowOf(cards.requireActivity()).getNextStartedActivity());
    assertEquals(RecommendMatchedActivity.class.getName(), match.getComponent().getClassName());
    assertEquals(herUid, match.getStringExtra("recommend_match_uid"));
    RecommendMatchedActivity matched = Robolectric.buildActivity(RecommendMatchedActivity.class, match).setup().get();
    assertEquals("配对成功", PostEditBinding.bind(((ViewGroup) matched.findViewById(android.R.id.content)).getChildAt(0)).labelOne.getText().toString());
  }

  @Test
  public void aPassReachesTheStandInAndOffersTheCardBack() throws Exception {
    JsonObject her = StandInAccounts.signUpWithPhoto("13911110003", "{name:Cat,gender:0,birthday:'1998-05-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("13911110004", ME);
    String herUid = her.get("accessId").getAsString();
    RecommendFragment cards = cardsWithHerOnTop(me, herUid);

    LiveRoomBinding binding = LiveRoomBinding.bind(cards.requireView());
    binding.closeButton.performClick();
    await(() -> binding.backButton.getVisibility() == View.VISIBLE ? true : null);
    assertFalse(StandInAccounts.post("recommendToday", "accessId=" + me.get("accessId").getAsString())
        .getAsJsonArray("suggestInfo").toString().contains("\"uid\":\"" + herUid + "\""));
  }

  private static final String ME = "{name:Al,gender:1,birthday:'1994-01-01',height:178,region:['北京','朝阳'],education:'本科'}";

  /** The recommend tab of the main tabs, logged in as me, her card on top. */
  private static RecommendFragment cardsWithHerOnTop(JsonObject me, String herUid) throws Exception {
    String myUid = me.get("accessId").getAsString();
    // Users that other tests signed up are passed, so that hers is the card on top.
    for (JsonElement user : StandInAccounts.post("recommendToday", "accessId=" + myUid).getAsJsonArray("suggestInfo")) {
      String uid = user.getAsJsonObject().get("uid").getAsString();
      if (!uid.equals(herUid)) {
        StandInAccounts.post("pass", "accessId=" + myUid + "&tid=" + uid);
      }
    }
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);
    // The start's loads (the splash runs them), the own profile among them.
    GalnoToApplication.getInstance().refreshCache();
    await(() -> AccountRuntimeServices.INSTANCE.getMyProfileStore().hasBasicInformation() ? true : null);

    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)).setup().get();
    MainTabRecommendFragment tab = (MainTabRecommendFragment)
        tabs.getSupportFragmentManager().findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND);
    RecommendFragment cards = await(() -> tab.getRecommendFragment() != null
        && tab.getRecommendFragment().getCurrentSuggestInfo() != null ? tab.getRecommendFragment() : null);
    assertEquals(herUid, cards.getCurrentSuggestInfo().getPreviewUid());
    return cards;
  }
}
