package com.zendator.galnoto.message.fragment;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.utils.MainTabUtils;
import com.zendator.galnoto.message.activity.MessageActivity;
import java.time.Duration;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The session list as the user reads it: a chat opened from its unread row reads the session, here
 * and at the backend stand-in, and what the partner sends while it is open stands on the row after
 * back; a match made while another tab shows has its row once the 消息 tab shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionReadTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aChatOpenedFromItsRowReadsTheSession() throws Exception {
    JsonObject gia = StandInAccounts.signUp("13800000301", "Gia", 2);
    JsonObject hal = StandInAccounts.signUp("13800000302", "Hal", 1);
    String giaId = StandInAccounts.logIn(gia, true);
    String halId = hal.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + giaId + "&tid=" + halId);
    // The answering like's reply carries the new session's id, which send() puts on every message.
    String sid = StandInAccounts.post("like", "accessId=" + halId + "&tid=" + giaId).get("sid").getAsString();
    ActivityController<MainTabMvpActivity> tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
            .putExtra("main_tab", MainTabUtils.TAB_SESSION)).setup();
    // The badge is kept as a view; the tab activity is later restarted, not recreated, so the
    // reference stays valid.
    TextView badge = tabs.get().findViewById(R.id.text2);
    send(hal, giaId, sid, "dinner?");
    awaitUntil(() -> badge.getVisibility() == View.VISIBLE);
    RecyclerView list = tabs.get().findViewById(R.id.recycler_view);

    // Dispatching a touch through the window reaches the row as a finger would, including touch
    // handling that performClick skips.
    tapInWindow(tabs.get(), list.getChildAt(0));
    ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class,
        shadowOf(tabs.get()).getNextStartedActivity());
    // The steps follow the order Android uses when one activity opens over another: the tabs
    // pause, the chat is created through resume, then the tabs stop. The next message therefore
    // arrives while the session tab is stopped.
    tabs.pause();
    chat.setup();
    tabs.stop();
    send(hal, giaId, sid, "at eight \uD83D\uDE00");
    // Waiting on the chat's own model shows that the message reached the open chat before the test
    // leaves it.
    awaitUntil(() -> chat.get().getChatPresenter3().getModel().getData().getShsMessageList().stream()
        .anyMatch(shown -> "at eight \uD83D\uDE00".equals(shown.getContent())));
    // The way back in Android's order: the chat pauses, the tabs restart and resume, and only then
    // is the chat stopped and destroyed.
    chat.pause();
    tabs.restart().start().resume();
    chat.stop().destroy();

    awaitUntil(() -> "at eight \uD83D\uDE00".contentEquals(
        ((TextView) list.getChildAt(0).findViewById(R.id.captionText)).getText()));
    assertFalse(badge.getVisibility() == View.VISIBLE);
    awaitUntil(() -> !unreadAtServer(giaId));
  }

  @Test
  public void aNewMatchShowsWhenTheSessionTabShowsAgain() throws Exception {
    String ida = StandInAccounts.logIn(StandInAccounts.signUp("13800000303", "Ida", 2), true);
    String jon = StandInAccounts.signUp("13800000304", "Jon", 1).get("accessId").getAsString();
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
            .putExtra("main_tab", MainTabUtils.TAB_SESSION)).setup().get();
    RecyclerView list = tabs.findViewById(R.id.recycler_view);
    // Idling the main looper first lets the pending list load finish, so an empty list really
    // means no sessions, not a load still running.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(0, list.getChildCount());

    // Moving to another tab before the likes means the match is made while the session list is not
    // showing.
    tabs.showTab(MainTabUtils.INDEX_MAIN_TAB_RECOMMEND);
    StandInAccounts.post("like", "accessId=" + jon + "&tid=" + ida);
    StandInAccounts.post("like", "accessId=" + ida + "&tid=" + jon);
    // The bottom navigation's text6 item is what this test taps to show the session tab again.
    tapInWindow(tabs, tabs.findViewById(R.id.main_bottom_navigation).findViewById(R.id.text6));
    awaitUntil(() -> list.getChildCount() == 1);
    // The row's data comes from the app-wide session list holder; its first user's uid must equal
    // the partner's accessId, so both are the same id.
    assertEquals(jon, GalnoToApplication.getUserSession().getDataHelper().getSessionListHolder()
        .getSessionContentList().get(0).getUser().getUid());
  }

  /** Whether the backend stand-in has the user's first session unread. */
  private static boolean unreadAtServer(String uid) {
    try {
      // filter=0 asks for the user's sessions, and the first entry's session.unread is read; an
      // empty data array throws here.
      return StandInAccounts.post("getmsgbyfilter", "accessId=" + uid + "&filter=0").getAsJsonArray("data")
          .get(0).getAsJsonObject().getAsJsonObject("session").get("unread").getAsBoolean();
    } catch (Exception e) {
      // Any failure is rethrown unchecked, so the method can be called from an awaitUntil lambda
      // and a failure ends the test instead of counting as false.
      throw new AssertionError(e);
    }
  }

  /** The partner's device sends text into the session; then this device is the user's again. */
  private static void send(JsonObject partner, String to, String sid, String text) {
    // The partner's accessId and neteaseToken, both from its sign-up JSON, log the shared client
    // in as the partner.
    NIMClient.getService(AuthService.class).login(new LoginInfo(partner.get("accessId").getAsString(),
        partner.get("neteaseToken").getAsString()));
    IMMessage message = MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
    // The match's session id and a scene of 0 travel in the message's remote extension.
    message.setRemoteExtension(Map.of("sid", sid, "scene", 0));
    NIMClient.getService(MsgService.class).sendMessage(message, false);
    GalnoToApplication.getInstance().getNimController().login2();
  }

  /** A finger's tap at the view's centre, through the activity's window. */
  private static void tapInWindow(Activity activity, View view) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    int[] at = new int[2];
    // The window position plus half the size gives the centre: a view at (0, 300) that is 1080 by
    // 200 is tapped at (540, 400).
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    View decor = activity.getWindow().getDecorView();
    decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    ShadowSystemClock.advanceBy(Duration.ofMillis(100));
    // The up event comes 100 ms after the down, matching the clock step just made; a press that
    // short is well under the long-press timeout, so it counts as a tap.
    decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    // A view posts its click on ACTION_UP rather than running it at once, so the looper is idled
    // to let the click and whatever it starts run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }
}
