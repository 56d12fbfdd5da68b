package com.zendator.galnoto.user.liked.activity;

import static backend.StandInAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.lifecycle.ViewModelProvider;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.framework.data.liked.LikedMeUsersBean;
import com.zendator.galnoto.ComposeNodes;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.screen.liked.model.LikedMeOverlay;
import com.zendator.galnoto.screen.liked.LikedMeViewModel;
import com.zendator.galnoto.screen.liked.model.LikedMeIntent;
import com.zendator.galnoto.user.liked.LikedMeRouter;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The liked-me page, as its router opens it, lists the users who liked one at the backend stand-in;
 * its help link opens the rules page; in the exposure test (group 355) its 曝光 entry opens the
 * purchase of the stand-in's exposure products, unpaid.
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
  public void inTheFilterTestTheReopenedPageStillListsItsUsers() throws Exception {
    JsonObject liker = StandInAccounts.signUpWithPhoto("13911110016", "{name:Gia,gender:0,birthday:'1997-04-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("13911110017", "{name:Hal,gender:1,birthday:'1993-04-01'}");
    String meUid = me.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + liker.get("accessId").getAsString() + "&tid=" + meUid);
    BackendStandIn.testGroup(meUid, 376);
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);
    StandInAccounts.loadMyProfile();
    LikedMeViewModel first = new ViewModelProvider(open()).get(LikedMeViewModel.class);
    await(() -> first.getUiState().getValue().getData().isEmpty() ? null : true);

    // Opened again, the first page brings the same user, whom the page already holds.
    LikedMeViewModel again = new ViewModelProvider(open()).get(LikedMeViewModel.class);
    List<LikedMeUsersBean> shown = await(() -> again.getUiState().getValue().getData().isEmpty() ? null : again.getUiState().getValue().getData());
    assertEquals("Gia", shown.get(0).getName());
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

  @Test
  public void theExposureEntryOpensItsPurchase() throws Exception {
    String uid = StandInAccounts.logIn("13911110015", "name=Fay&gender=1&birthday=1995-01-01");
    BackendStandIn.testGroup(uid, 355);
    StandInAccounts.loadMyProfile();
    // The purchase window's art moves for good: frames are drawn only as the clock is moved on.
    ShadowChoreographer.setPaused(true);
    LikedMeActivity page = open();
    String entry = page.getString(R.string.mine_home_expose);
    ComposeNodes.await(page, () -> ComposeNodes.texts(page).contains(entry));
    ComposeNodes.tap(page, entry);
    // The stand-in's exposure products, offered for a payment that nothing makes.
    ComposeNodes.await(page, () -> ComposeNodes.texts(page).contains(page.getString(R.string.super_exposure_dialog_btn_pay)));
    LikedMeOverlay.ExposurePurchase purchase = (LikedMeOverlay.ExposurePurchase)
        new ViewModelProvider(page).get(LikedMeViewModel.class).getUiState().getValue().getOverlay();
    assertEquals(3, purchase.getContent().getOffers().size());
    assertEquals("expose-1", purchase.getContent().getOffers().get(0).getContent());
    // Each offer shows its price: the first, one exposure, at 18.
    assertTrue(ComposeNodes.texts(page).contains(page.getString(R.string.exposure_purchase_price, "18")));
  }

  /** The liked-me page as its router opens it. */
  private static LikedMeActivity open() {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    LikedMeRouter.Companion.startLikedMe(from, null, null, "test");
    return Robolectric.buildActivity(LikedMeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
  }
}
