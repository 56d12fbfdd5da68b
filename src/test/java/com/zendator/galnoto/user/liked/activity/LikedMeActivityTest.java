package com.zendator.galnoto.user.liked.activity;

import static backend.StandInAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.lifecycle.ViewModelProvider;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.framework.data.liked.LikedMeUsersBean;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.screen.liked.LikedMeViewModel;
import com.zendator.galnoto.screen.liked.model.LikedMeIntent;
import com.zendator.galnoto.user.liked.LikedMeRouter;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The liked-me page, as its router opens it, lists the users who liked one at the backend stand-in;
 * its help link opens the rules page.
 */
@RunWith(RobolectricTestRunner.class)
public class LikedMeActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void listsTheUsersWhoLikedMe() throws Exception {
    JsonObject liker = StandInAccounts.signUpWithPhoto("13911110011", "{name:Cleo,gender:0,birthday:'1997-03-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("13911110012", "{name:Dan,gender:1,birthday:'1993-01-01'}");
    String likerUid = liker.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + likerUid + "&tid=" + me.get("accessId").getAsString());
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);

    LikedMeViewModel model = new ViewModelProvider(open()).get(LikedMeViewModel.class);
    List<LikedMeUsersBean> shown = await(() -> model.getUiState().getValue().getData().isEmpty() ? null : model.getUiState().getValue().getData());
    assertEquals(1, shown.size());
    assertEquals(likerUid, shown.get(0).getUid());
    assertEquals("Cleo", shown.get(0).getName());
  }

  @Test
  public void theHelpRuleOfTheEmptyPageOpensItsPage() throws Exception {
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(StandInAccounts.signUpWithPhoto("13911110013", "{name:Eli,gender:1,birthday:'1993-02-01'}"), true);
    LikedMeActivity page = open();
    // What the empty page's help link sends.
    new ViewModelProvider(page).get(LikedMeViewModel.class).onIntent(LikedMeIntent.Help.INSTANCE);
    Intent help = await(() -> shadowOf(page).getNextStartedActivity());
    assertEquals(LikedMeHelpActivity.class.getName(), help.getComponent().getClassName());
    Robolectric.buildActivity(LikedMeHelpActivity.class, help).setup();
  }

  /** The liked-me page as its router opens it. */
  private static LikedMeActivity open() {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    LikedMeRouter.Companion.startLikedMe(from, null, null, "test");
    return Robolectric.buildActivity(LikedMeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
  }
}
