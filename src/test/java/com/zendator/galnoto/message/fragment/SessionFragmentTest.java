package com.zendator.galnoto.message.fragment;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.MessageListBinding;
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
import com.zendator.shared.data.message.MessageContent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message that a matched account sends through the IM stand-in reaches the session list that the
 * main tabs show: the IM server (the backend stand-in) keeps it for the receiver, the receiver's
 * device fetches it, and the app's receive observer and dispatchers mark the session unread and
 * count it on the session tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionFragmentTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aMessageFromTheMatchShowsAsUnread() throws Exception {
    JsonObject ann = StandInAccounts.signUp("13800000101", "Ann", 2);
    JsonObject bo = StandInAccounts.signUp("13800000102", "Bo", 1);
    String annId = ann.get("accessId").getAsString();
    String boId = bo.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + annId + "&tid=" + boId);
    // The sid is read from the response to the second like, which makes the match mutual; the
    // message extension below reuses it.
    String sid = StandInAccounts.post("like", "accessId=" + boId + "&tid=" + annId).get("sid").getAsString();
    // This is posted before the app logs in, and the session is then asserted to start read, so
    // the unread flag checked later can only come from the new message.
    StandInAccounts.post("readmessage", "accessId=" + annId + "&tid=" + boId);

    GalnoToApplication app = GalnoToApplication.getInstance();
    // The neteaseToken saved here is the same kind of token that Bo's IM login uses below.
    app.saveLoginData(annId, ann.get("accessToken").getAsString(), ann.get("refreshToken").getAsString(),
        ann.get("neteaseToken").getAsString());
    // As the login screen does once its privacy policy is accepted: the IM SDK starts with its observers.
    GalnoToApplication.getAppComponents().onSecretPolicyAccepted(app, false);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
        .putExtra("main_tab", MainTabUtils.TAB_SESSION);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, intent).setup().get();
    // This list object is fetched once and then polled by the lambdas, so they only see updates if
    // the holder keeps filling this same list.
    List<MessageContent> sessions = GalnoToApplication.getUserSession().getDataHelper().getSessionListHolder().getSessionContentList();
    awaitUntil(() -> !sessions.isEmpty());
    // Ann's only mutual like is Bo, so the first session must be his.
    assertEquals(boId, sessions.get(0).getUser().getUid());
    assertFalse(sessions.get(0).getSession().getUnread());

    // Bo's device: Bo logs in to the IM stand-in and sends; then this device is Ann's again.
    NIMClient.getService(AuthService.class).login(new LoginInfo(boId, bo.get("neteaseToken").getAsString()));
    IMMessage hello = MessageBuilder.createTextMessage(annId, SessionTypeEnum.P2P, "hello Ann");
    Map<String, Object> extension = new HashMap<>();
    extension.put("sid", sid);
    extension.put("scene", 0);
    // The remote extension carries the match's sid and a scene of 0 alongside the text.
    hello.setRemoteExtension(extension);
    NIMClient.getService(MsgService.class).sendMessage(hello, false);
    // The send happens while the SDK is logged in as Bo; only after it does this device return to
    // Ann.
    app.getNimController().login2();

    TextView badge = tabs.findViewById(R.id.text2);
    // The unread flag and the badge are waited for together, since either could update before the
    // other.
    awaitUntil(() -> sessions.get(0).getSession().getUnread() && badge.getVisibility() == View.VISIBLE);
    // Exactly one message was sent, so both the count and the badge text are one.
    assertEquals(1, sessions.get(0).getSession().getMessageNum());
    assertEquals("1", badge.getText().toString());
    // The row shows its unread dot.
    RecyclerView list = tabs.findViewById(R.id.recycler_view);
    // isShown can be true before layout, so a positive height is also required before the dot
    // counts as displayed.
    awaitUntil(() -> {
      View dot = list.getChildAt(0).findViewById(R.id.arrowIcon);
      return dot != null && dot.isShown() && dot.getHeight() > 0;
    });
  }

  @Test
  public void aTapOnASessionOpensItsChat() throws Exception {
    JsonObject cy = StandInAccounts.signUp("13800000103", "Cy", 1);
    String cyId = cy.get("accessId").getAsString();
    String dee = StandInAccounts.signUp("13800000104", "Dee", 2).get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + dee + "&tid=" + cyId);
    String sid = StandInAccounts.post("like", "accessId=" + cyId + "&tid=" + dee).get("sid").getAsString();
    // Unlike the first test, nothing is sent over IM here; the row comes from the mutual like
    // alone.
    GalnoToApplication.getInstance().saveLoginData(cyId, cy.get("accessToken").getAsString(),
        cy.get("refreshToken").getAsString(), cy.get("neteaseToken").getAsString());
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
        .putExtra("main_tab", MainTabUtils.TAB_SESSION);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, intent).setup().get();
    // The RecyclerView may not be in the hierarchy yet and has no rows until the list loads, so
    // both are polled.
    awaitUntil(() -> tabs.findViewById(R.id.recycler_view) != null
        && ((RecyclerView) tabs.findViewById(R.id.recycler_view)).getChildCount() > 0);

    ((RecyclerView) tabs.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
    // Robolectric records the intent instead of launching the activity, so the chat is built from
    // it by hand below.
    Intent chat = shadowOf(tabs).getNextStartedActivity();
    assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
    // The chat is keyed by the sid that the mutual like returned.
    assertEquals(sid, chat.getStringExtra("session_id"));
    MessageActivity opened = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
    TextView title = MessageListBinding.bind(((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0)).titleText;
    // The title fills in asynchronously; contentEquals compares the CharSequence directly.
    awaitUntil(() -> "Dee".contentEquals(title.getText()));
    assertEquals("Dee", title.getText().toString());
  }
}
