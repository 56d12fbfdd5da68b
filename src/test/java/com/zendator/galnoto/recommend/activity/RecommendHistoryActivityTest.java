package com.zendator.galnoto.recommend.activity;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.recommend.nav.RecommendNavigator;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The recommend history, as the empty recommend page opens it, shows today's likes from the backend
 * stand-in, and its header's purchase entry offers the super-like products.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendHistoryActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void showsTodaysLikes() throws Exception {
    JsonObject liked = StandInAccounts.signUpWithPhoto("13911110041", "{name:Iris,gender:0,birthday:'1997-06-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("13911110042", "{name:Jon,gender:1,birthday:'1990-01-01'}");
    StandInAccounts.post("like", "accessId=" + me.get("accessId").getAsString() + "&tid=" + liked.get("accessId").getAsString());
    // Logging out first makes the liker, logged in next, the only session the page sees.
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);

    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    RecommendNavigator.INSTANCE.openHistory(from, false, "推荐页");
    Intent open = shadowOf(from).getNextStartedActivity();
    RecommendHistoryActivity history = Robolectric.buildActivity(RecommendHistoryActivity.class, open).setup().get();
    View root = history.getWindow().getDecorView();
    // await polls until the name's view exists, since the likes are filled in after setup.
    assertEquals("Iris", await(() -> viewWithText(root, "Iris")).getText().toString());
    // The header's purchase entry, under a finger, opens the super-like products' window.
    StandInAccounts.tapInWindow(history.findViewById(R.id.header_title_text));
    // Polled rather than asserted, so the window may open some time after the tap.
    StandInAccounts.awaitUntil(() -> history.getImportantWindowCount() == 1);
  }
}
