package com.zendator.galnoto.recommend.activity;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.recommend.nav.RecommendNavigator;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.galnoto.R;
import com.zendator.galnoto.main.MainTabMvpActivity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The recommend history's passes: a pass restored by its heart, tapped through the window,
 * leaves the passes for the likes once the likes tab has shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendHistoryPassRestoreTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aRestoredPassLeavesThePassList() throws Exception {
    JsonObject leo = StandInAccounts.signUpWithPhoto("13911110043", "{name:Leo,gender:0,birthday:'1992-01-01'}");
    JsonObject ned = StandInAccounts.signUpWithPhoto("13911110044", "{name:Ned,gender:0,birthday:'1992-01-01'}");
    JsonObject me = StandInAccounts.signUp("13911110045", "name=Ava&gender=1&birthday=1995-01-01");
    String meId = me.get("accessId").getAsString();
    StandInAccounts.post("pass", "accessId=" + meId + "&tid=" + leo.get("accessId").getAsString());
    StandInAccounts.post("pass", "accessId=" + meId + "&tid=" + ned.get("accessId").getAsString());
    // Restoring a pass is a VIP's privilege: the test's own payment.
    BackendStandIn.vipPaid(meId, false, System.currentTimeMillis() + 86_400_000L);
    StandInAccounts.logIn(me, true);
    StandInAccounts.loadMyProfile();

    // Frames, and the heart's turn with them, move on with the clock, as a finger's taps move it.
    ShadowChoreographer.setPaused(true);
    // From the main tabs, as the recommend tab's history entry opens it.
    Activity from = Robolectric.buildActivity(MainTabMvpActivity.class).setup().get();
    RecommendNavigator.INSTANCE.openHistory(from, false, "推荐页");
    RecommendHistoryActivity history =
        Robolectric.buildActivity(RecommendHistoryActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    View root = history.getWindow().getDecorView();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    ViewGroup tabs = (ViewGroup) ((ViewGroup) history.findViewById(R.id.tab_strip)).getChildAt(0);
    StandInAccounts.tapInWindow(tabs.getChildAt(1));
    // The pager slides to the passes as frames are drawn: the screen's picture draws one.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    StandInAccounts.picture(history, "history-passes");
    View leoRow = await(() -> viewWithText(root, "Leo"));
    while (!(leoRow.getParent() instanceof RecyclerView)) {
      leoRow = (View) leoRow.getParent();
    }
    View heart = leoRow.findViewById(R.id.badge);
    // The list scrolls the heart fully into the window, as a finger would.
    heart.requestRectangleOnScreen(new Rect(0, 0, heart.getWidth(), heart.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StandInAccounts.tapInWindow(heart);
    // The heart turns once the stand-in has taken the like; the row stays until the likes show.
    await(() -> heart.isEnabled() ? null : true);
    StandInAccounts.tapInWindow(tabs.getChildAt(0));
    StandInAccounts.tapInWindow(tabs.getChildAt(1));

    RecyclerView passes = (RecyclerView) leoRow.getParent();
    assertNull(viewWithText(passes, "Leo"));
    assertEquals("Ned", await(() -> viewWithText(passes, "Ned")).getText().toString());
  }
}
