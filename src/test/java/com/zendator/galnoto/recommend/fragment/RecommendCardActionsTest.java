package com.zendator.galnoto.recommend.fragment;

import static backend.StandInAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import app.binding.LiveRoomBinding;
import app.binding.PostEditBinding;
import app.binding.PostEditorBinding;
import androidx.fragment.app.FragmentActivity;
import com.zendator.galnoto.R;
import com.zendator.galnoto.base.report.activity.ReportTypeActivity;
import com.zendator.galnoto.recommend.activity.RecommendSuperMessageActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.AccountRuntimeServices;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.fragment.MainTabRecommendFragment;
import com.zendator.galnoto.main.utils.MainTabUtils;
import com.zendator.galnoto.pay.activity.VipPurchaseActivity;
import com.zendator.framework.data.pay.PurchaseVipConfig;
import com.zendator.galnoto.pay.utils.PayUtils;
import com.zendator.galnoto.recommend.activity.RecommendMatchedActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The recommend tab's cards: a like on the card on top reaches the backend stand-in, and when the
 * user on the card liked first, the match screen opens for that user; a pass reaches it too, and
 * the card can be brought back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendCardActionsTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  /** The main tabs that the test opened. */
  private static ActivityController<MainTabMvpActivity> tabs;

  @After
  public void closeTabs() {
    tabs.pause().stop().destroy();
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
    assertTrue(match.getStringExtra("avatar_url").endsWith("/13911110001.jpg"));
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

  @Test
  public void aReportedCardLeavesTheDeck() throws Exception {
    JsonObject her = StandInAccounts.signUpWithPhoto("13911110007", "{name:Dee,gender:0,birthday:'1997-05-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("13911110008", ME);
    RecommendFragment cards = cardsWithHerOnTop(me, her.get("accessId").getAsString());
    FragmentActivity tabs = cards.requireActivity();

    LiveRoomBinding.bind(cards.requireView()).moreButton.performClick();
    // The menu's row, which holds the item's text, takes the tap.
    StandInAccounts.tap((View) StandInAccounts.viewWithText(tabs.getWindow().getDecorView(), "举报").getParent());
    Intent report = shadowOf(tabs).getNextStartedActivityForResult().intent;
    assertEquals(ReportTypeActivity.class.getName(), report.getComponent().getClassName());
    shadowOf(tabs).receiveResult(report, Activity.RESULT_OK, null);
    assertNull(cards.getCurrentSuggestInfo());
  }

  @Test
  public void aBoughtSuperLikeGoesWithItsMessage() throws Exception {
    JsonObject her = StandInAccounts.signUpWithPhoto("15080000031", "{name:Sia,gender:0,birthday:'1997-05-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("15080000032", ME);
    String herUid = her.get("accessId").getAsString();
    BackendStandIn.superLikesPaid(me.get("accessId").getAsString(), 1);
    RecommendFragment cards = cardsWithHerOnTop(me, herUid);
    FragmentActivity tabs = cards.requireActivity();
    View root = tabs.getWindow().getDecorView();

    StandInAccounts.tapInWindow(LiveRoomBinding.bind(cards.requireView()).imageFour);
    // The quiet-or-public sheet, public as it opens, then the message sheet, whose input opens the message page
    // (each past the sheets' click guard, SlowClickListener).
    StandInAccounts.clearClickGuard();
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    // The sheets open in the window's bottom-view container (the recommend tab's bar holds a touchView of its own).
    View sheets = await(() -> root.<View>findViewById(R.id.flBottomView));
    await(() -> sheets.<View>findViewById(R.id.touchView)).performClick();
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    await(() -> root.<View>findViewById(R.id.input)).performClick();
    Intent write = shadowOf(tabs).getNextStartedActivityForResult().intent;
    RecommendSuperMessageActivity page = Robolectric.buildActivity(RecommendSuperMessageActivity.class, write).setup().get();
    PostEditorBinding editor = PostEditorBinding.bind(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    editor.editText.setText("Coffee on Sunday?");
    editor.hintText.performClick();
    shadowOf(tabs).receiveResult(write, Activity.RESULT_OK, shadowOf(page).getResultIntent());

    String myUid = me.get("accessId").getAsString();
    JsonObject liker = await(() -> {
      for (JsonElement user : post("getblackvipliked", "accessId=" + herUid).getAsJsonArray("userList")) {
        if (user.getAsJsonObject().get("uid").getAsString().equals(myUid)) {
          return user.getAsJsonObject();
        }
      }
      return null;
    });
    assertEquals("Coffee on Sunday?", liker.get("comment").getAsString());
    // The app keeps the answer's count, which the next super like decides from.
    assertEquals(0, AccountRuntimeServices.INSTANCE.getMyProfileStore().get().getSuperLikeCount());
  }

  @Test
  public void aSuperLikeWithNoneLeftOffersTheVip() throws Exception {
    JsonObject her = StandInAccounts.signUpWithPhoto("15080000033", "{name:Ivy,gender:0,birthday:'1997-05-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("15080000034", ME);
    String herUid = her.get("accessId").getAsString();
    RecommendFragment cards = cardsWithHerOnTop(me, herUid);

    // SuperLikeAction sends nothing and answers as the profile page does: without the VIP, its purchase page, at the super like.
    StandInAccounts.tapInWindow(LiveRoomBinding.bind(cards.requireView()).imageFour);
    Intent purchase = shadowOf(cards.requireActivity()).getNextStartedActivity();
    assertEquals(VipPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
    assertEquals(PayUtils.VipPayPage.PageSuperEveryday.ordinal(), ((PurchaseVipConfig) purchase.getSerializableExtra("key_config")).getIndex());
  }

  @Test
  public void anUnfilledUsersFillWindowShowsTwiceABatchAndItsContinueSendsTheLike() throws Exception {
    List<String> deck = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      deck.add(StandInAccounts.signUpWithPhoto("1508100000" + i, "{name:Fay" + i + ",gender:0,birthday:'1997-05-01'}").get("accessId").getAsString());
    }
    JsonObject me = StandInAccounts.signUpWithPhoto("15081000010", ME);
    String myUid = me.get("accessId").getAsString();
    RecommendFragment cards = cardsWithThemOnTop(me, deck);
    FragmentActivity tabs = cards.requireActivity();
    LiveRoomBinding binding = LiveRoomBinding.bind(cards.requireView());
    // Six passes: past five actions an unfilled profile is asked to fill before a like.
    for (int i = 0; i < 6; i++) {
      String passed = cards.getCurrentSuggestInfo().getPreviewUid();
      StandInAccounts.tapInWindow(binding.closeButton);
      await(() -> passed.equals(cards.getCurrentSuggestInfo().getPreviewUid()) ? null : true);
    }
    // Two likes of the batch meet the window, whose 继续 sends the like on; the third goes straight.
    for (int i = 0; i < 3; i++) {
      String liked = cards.getCurrentSuggestInfo().getPreviewUid();
      StandInAccounts.tapInWindow(binding.imageThree);
      assertEquals(Math.min(i + 1, 2), ShadowDialog.getShownDialogs().size());
      if (i < 2) {
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        StandInAccounts.tapInWindow(StandInAccounts.viewWithText(window.getWindow().getDecorView(), "继续"));
      }
      await(() -> post("getliketoday", "accessId=" + myUid).toString().contains("\"uid\":\"" + liked + "\"") ? true : null);
      await(() -> liked.equals(cards.getCurrentSuggestInfo().getPreviewUid()) ? null : true);
      if (i == 0) {
        StandInAccounts.picture(tabs, "recommend-after-fill-window");
      }
    }
  }

  /** The stand-in's answer, or an AssertionError for a refusal. */
  private static JsonObject post(String endpoint, String body) {
    try {
      return StandInAccounts.post(endpoint, body);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  private static final String ME = "{name:Al,gender:1,birthday:'1994-01-01',height:178,region:['北京','朝阳'],education:'本科'}";

  /** The recommend tab of the main tabs, logged in as me, her card on top. */
  private static RecommendFragment cardsWithHerOnTop(JsonObject me, String herUid) throws Exception {
    return cardsWithThemOnTop(me, List.of(herUid));
  }

  /** The recommend tab of the main tabs, logged in as me, their cards alone in order. */
  private static RecommendFragment cardsWithThemOnTop(JsonObject me, List<String> uids) throws Exception {
    String herUid = uids.get(0);
    String myUid = me.get("accessId").getAsString();
    // Users that other tests signed up are passed, so that theirs are the cards.
    for (JsonElement user : StandInAccounts.post("recommendToday", "accessId=" + myUid).getAsJsonArray("suggestInfo")) {
      String uid = user.getAsJsonObject().get("uid").getAsString();
      if (!uids.contains(uid)) {
        StandInAccounts.post("pass", "accessId=" + myUid + "&tid=" + uid);
      }
    }
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);
    // The start's loads (the splash runs them), the own profile among them.
    GalnoToApplication.getInstance().refreshCache();
    await(() -> AccountRuntimeServices.INSTANCE.getMyProfileStore().hasBasicInformation() ? true : null);

    tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)).setup();
    MainTabRecommendFragment tab = (MainTabRecommendFragment)
        tabs.get().getSupportFragmentManager().findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND);
    RecommendFragment cards = await(() -> tab.getRecommendFragment() != null
        && tab.getRecommendFragment().getCurrentSuggestInfo() != null ? tab.getRecommendFragment() : null);
    assertEquals(herUid, cards.getCurrentSuggestInfo().getPreviewUid());
    return cards;
  }
}
