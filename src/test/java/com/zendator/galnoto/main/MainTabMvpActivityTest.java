package com.zendator.galnoto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.main.fragment.IxlaVoFragment;
import com.zendator.galnoto.main.fragment.MainTabRecommendFragment;
import com.zendator.galnoto.main.utils.MainTabUtils;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The main tabs open on the tab that "main_tab" names, and a tap on the bottom bar switches to
 * another tab, hiding the one before; the profile's entries show the table and AI entries, and the
 * recommend tab's bar the duo squads' team entry, which opens the team page, as the route to the
 * duo squads does; a dark mode switch makes the tabs again; her unread text counts on 消息 alone.
 * Its tabs send requests, so the backend stand-in answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabMvpActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void opensTheNamedTabAndSwitchesOnATap() {
    GalnoToApplication.getInstance().saveLoginData("1001", "access-token", "refresh-token", "im-token");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
        .putExtra("main_tab", MainTabUtils.TAB_SESSION);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    Fragment session = tabs.getSupportFragmentManager().findFragmentByTag(MainTabUtils.MAIN_TAB_SESSION);
    assertTrue(session.isVisible());
    assertNull(tabs.getSupportFragmentManager().findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND));

    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    tabs.findViewById(R.id.text4).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    Fragment mine = tabs.getSupportFragmentManager().findFragmentByTag(MainTabUtils.MAIN_TAB_MINE);
    assertTrue(mine.isVisible());
    assertFalse(session.isVisible());
    assertEquals(mine, tabs.getCurrentTab());
  }

  @Test
  public void theProfileOpensTheTableAndAiEntries() throws Exception {
    // A man in the AI entry's test group: the table entry turns the second tab to explore, and the
    // session tab shows the AI entry.
    String uid = StandInAccounts.signUp("13700001310", "Leo", 0).get("accessId").getAsString();
    BackendStandIn.testGroup(uid, 375);
    StandInAccounts.logIn("13700001310", "");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
        .putExtra("main_tab", MainTabUtils.TAB_SESSION);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(tabs.getString(2131822217), ((TextView) tabs.findViewById(R.id.text3)).getText().toString());
    assertEquals(View.VISIBLE, tabs.findViewById(R.id.tv_lansa_za).getVisibility());
  }

  @Test
  public void theTeamEntryAndTheDuoSquadRouteOpenTheTeamPage() throws Exception {
    StandInAccounts.logIn("13700001320", "name=Kai&gender=0&birthday=1995-01-01");
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    MainTabRecommendFragment recommend = (MainTabRecommendFragment) tabs.getSupportFragmentManager()
        .findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND);
    assertFalse("IxlaVoFragment".equals(recommend.getTabTag()));

    // The stand-in opens the duo squads to all (teamEntry): a finger's tap on the bar's 小队.
    View entry = StandInAccounts.viewWithText(tabs.getWindow().getDecorView(), "小队");
    assertTrue(entry.isShown());
    int[] at = new int[2];
    entry.getLocationInWindow(at);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    long now = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      tabs.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50L * action, action,
          at[0] + entry.getWidth() / 2f, at[1] + entry.getHeight() / 2f, 0));
      ShadowSystemClock.advanceBy(Duration.ofMillis(50));
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("IxlaVoFragment", recommend.getTabTag());
    assertTrue(recommend.getChildFragmentManager().findFragmentByTag("IxlaVoFragment") instanceof IxlaVoFragment);

    // A notification's or a link's route to the duo squads.
    MainTabMvpActivity routed = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
            .putExtra("main_tab", MainTabUtils.TAB_DUO_SQUAD)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("IxlaVoFragment", ((MainTabRecommendFragment) routed.getSupportFragmentManager()
        .findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND)).getTabTag());
  }

  @Test
  public void herTextCountsOnTheSessionTabOnly() throws Exception {
    JsonObject mia = StandInAccounts.signUp("13700001341", "Mia", 2);
    String miaId = mia.get("accessId").getAsString();
    String ned = StandInAccounts.logIn(StandInAccounts.signUp("13700001340", "Ned", 1), true);
    StandInAccounts.post("like", "accessId=" + ned + "&tid=" + miaId);
    String sid = StandInAccounts.post("like", "accessId=" + miaId + "&tid=" + ned).get("sid").getAsString();
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)).setup().get();
    View bar = tabs.findViewById(R.id.main_bottom_navigation);
    StandInAccounts.sendIm(mia, sid, "text", "hi", null);
    StandInAccounts.awaitUntil(() -> bar.findViewById(R.id.text2).isShown());
    // The tabs count the unread sessions again on each received batch: a while for that answer too.
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    assertEquals("1", ((TextView) bar.findViewById(R.id.text2)).getText().toString());
    assertFalse(bar.findViewById(R.id.text1).isShown());
  }

  @Test
  public void darkModeSwitchesBothWaysOverTheEmptyRecommendPage() throws Exception {
    String me = StandInAccounts.logIn("13700001330", "name=Ivy&gender=0&birthday=1995-01-01");
    // Everyone else passed: the recommend tab shows its empty page.
    for (JsonElement user : StandInAccounts.post("recommendToday", "accessId=" + me).getAsJsonArray("suggestInfo")) {
      StandInAccounts.post("pass", "accessId=" + me + "&tid=" + user.getAsJsonObject().get("uid").getAsString());
    }
    ActivityController<MainTabMvpActivity> tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)).setup();
    shadowOf(Looper.getMainLooper()).idle();
    for (int mode : new int[] {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO}) {
      MainTabMvpActivity before = tabs.get();
      assertEquals("RecommendEmptyFragment", ((MainTabRecommendFragment) before.getSupportFragmentManager()
          .findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND)).getTabTag());
      AppCompatDelegate.setDefaultNightMode(mode);
      // The empty page sizes itself 800 ms after it was made: here after the tabs were made again.
      Thread.sleep(1500);
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(before.isDestroyed());
    }
  }

  @Test
  public void theRecommendPageShowsAgainWhenTheTabsAreMadeAgain() throws Exception {
    StandInAccounts.logIn("13700001340", "name=Eve&gender=0&birthday=1995-01-01");
    ActivityController<MainTabMvpActivity> tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)).setup();
    shadowOf(Looper.getMainLooper()).idle();
    tabs.recreate();
    shadowOf(Looper.getMainLooper()).idle();
    // The restored page goes back into the tab's frame, not off screen.
    MainTabRecommendFragment tab = (MainTabRecommendFragment) tabs.get().getSupportFragmentManager()
        .findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND);
    assertTrue(tab.getChildFragmentManager().findFragmentByTag(tab.getTabTag()).getView().isShown());
  }
}
