package app.placeholder;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import app.binding.PageItemBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.im.netease.custom.TheOneCustomAttachment;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.utils.MainTabUtils;
import com.zendator.galnoto.message.activity.MessageActivity;
import com.zendator.galnoto.message.fragment.SessionFragment;
import java.time.Duration;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A The One invitation that the user accepted turns the session tab into the The One page: the
 * backend stand-in pairs the two, the user's profile names the partner, and the page shows the
 * partner's session and opens the chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class TheOneSessionFragmentTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  /** As a logout clears it: later tests of this JVM log in without one and would find Bo's pairing. */
  @After
  public void clearProfile() {
    RuntimeRegistry.instance.getLazyAccountId().clear();
  }

  @Test
  public void anAcceptedInvitationShowsTheInviterOnTheSessionTab() throws Exception {
    String sid = pair("15103000001", "15103000002");
    TheOneSessionFragment page = openTheOnePage();
    MainTabMvpActivity tabs = (MainTabMvpActivity) page.requireActivity();

    PageItemBinding.bind(page.getView()).actionLayout.performClick();
    Intent chat = shadowOf(tabs).getNextStartedActivity();
    assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(sid, chat.getStringExtra("session_id"));
  }

  /** The page's title offers to quit; confirmed, the pair ends at the server and in the app. */
  @Test
  public void quittingFromThePageEndsThePair() throws Exception {
    pair("15106000001", "15106000002");
    TheOneSessionFragment page = openTheOnePage();
    MainTabMvpActivity tabs = (MainTabMvpActivity) page.requireActivity();

    // The device is online (quitting asks for it; Robolectric's network has no internet capability).
    ConnectivityManager connectivity = tabs.getSystemService(ConnectivityManager.class);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    StandInAccounts.tap(PageItemBinding.bind(page.getView()).titleText);
    View decor = tabs.getWindow().getDecorView();
    StandInAccounts.tap(viewWithText(decor, tabs.getString(R.string.confirm)));
    awaitUntil(() -> RuntimeRegistry.instance.getAccountId().current().getTheoneId() == null);
    assertEquals(0, RuntimeRegistry.instance.getAccountId().current().getTheOneStatus());
    assertEquals(0, StandInAccounts.post("theonestate", "accessId=" + ann + "&uid=" + boId).get("theone").getAsInt());
    awaitTheSessions(tabs);
  }

  /** Ann quits (at the server, and her app's quit note in their chat): Bo's open tab shows the sessions again. */
  @Test
  public void thePartnersQuitEndsThePair() throws Exception {
    // The policy accepted, as at a login on the login screen: the app's IM service takes messages.
    GalnoToApplication.getAppComponents().onSecretPolicyAccepted(GalnoToApplication.getInstance(), false);
    String sid = pair("15106000005", "15106000006");
    MainTabMvpActivity tabs = (MainTabMvpActivity) openTheOnePage().requireActivity();
    StandInAccounts.post("quittheone", "accessId=" + ann + "&uid=" + boId);
    TheOneCustomAttachment quit = new TheOneCustomAttachment();
    quit.setAction("quit");
    StandInAccounts.sendIm(annLogin, sid, "custom", null, quit.toJson(true));
    awaitTheSessions(tabs);
    assertEquals(0, RuntimeRegistry.instance.getAccountId().current().getTheOneStatus());
  }

  /** Bo is logged in when the pair starts: the profile that brings it tells the session Ann's uid. */
  @Test
  public void aPairStartingWhileLoggedInTellsTheSessionThePartner() throws Exception {
    ann = StandInAccounts.signUp("15106000007", "Ann", 2).get("accessId").getAsString();
    bo = StandInAccounts.signUp("15106000008", "Bo", 1);
    boId = bo.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + ann + "&tid=" + boId);
    StandInAccounts.post("like", "accessId=" + boId + "&tid=" + ann);
    StandInAccounts.logIn(bo, false);
    assertEquals(0, StandInAccounts.loadMyProfile().getTheOneStatus());
    StandInAccounts.post("invitetheone", "accessId=" + ann + "&uid=" + boId + "&mode=0");
    StandInAccounts.post("accepttheone", "accessId=" + boId + "&uid=" + ann);
    assertEquals(1, StandInAccounts.loadMyProfile().getTheOneStatus());
    assertEquals(ann, GalnoToApplication.getUserSession().getSessionUid());
  }

  /** The open session tab shows the sessions in The One page's place. */
  private static void awaitTheSessions(MainTabMvpActivity tabs) throws InterruptedException {
    awaitUntil(() -> StandInAccounts.fragmentOf(tabs.getSupportFragmentManager(), TheOneSessionFragment.class) == null
        && StandInAccounts.fragmentOf(tabs.getSupportFragmentManager(), SessionFragment.class) != null);
  }

  /** The pair's day runs out while the quit window is open: the page's countdown ends and closes it. */
  @Test
  public void theDayRunningOutClosesTheQuitWindow() throws Exception {
    pair("15106000003", "15106000004");
    TheOneSessionFragment page = openTheOnePage();
    MainTabMvpActivity tabs = (MainTabMvpActivity) page.requireActivity();
    StandInAccounts.tap(PageItemBinding.bind(page.getView()).titleText);
    View decor = tabs.getWindow().getDecorView();
    assertNotNull(viewWithText(decor, tabs.getString(R.string.confirm)));

    ShadowSystemClock.advanceBy(Duration.ofDays(1));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertNull(viewWithText(decor, tabs.getString(R.string.confirm)));
  }

  private String ann;
  private JsonObject annLogin;
  private String boId;
  private JsonObject bo;

  /**
   * Ann and Bo like each other (a chat session, as The One is offered from a chat); Ann invites Bo
   * for a day (mode 0, as TheOneStatusModel sends a temporary invitation), Bo accepts; the app logs
   * in as Bo and loads the profile as the main tabs do. The chat session's id.
   */
  private String pair(String annPhone, String boPhone) throws Exception {
    annLogin = StandInAccounts.signUp(annPhone, "Ann", 2);
    ann = annLogin.get("accessId").getAsString();
    bo = StandInAccounts.signUp(boPhone, "Bo", 1);
    boId = bo.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + ann + "&tid=" + boId);
    String sid = StandInAccounts.post("like", "accessId=" + boId + "&tid=" + ann).get("sid").getAsString();
    StandInAccounts.post("invitetheone", "accessId=" + ann + "&uid=" + boId + "&mode=0");
    StandInAccounts.post("accepttheone", "accessId=" + boId + "&uid=" + ann);
    StandInAccounts.logIn(bo, false);
    assertEquals(1, StandInAccounts.loadMyProfile().getTheOneStatus());
    return sid;
  }

  /** The main tabs opened on the session tab, and its The One page once it shows Ann. */
  private static TheOneSessionFragment openTheOnePage() throws InterruptedException {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
        .putExtra("main_tab", MainTabUtils.TAB_SESSION);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, intent).setup().get();
    TheOneSessionFragment page = StandInAccounts.await(
        () -> StandInAccounts.fragmentOf(tabs.getSupportFragmentManager(), TheOneSessionFragment.class));
    awaitUntil(() -> page.getView() != null && viewWithText(page.getView(), "Ann") != null);
    return page;
  }
}
