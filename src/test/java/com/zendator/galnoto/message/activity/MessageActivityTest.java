package com.zendator.galnoto.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import app.binding.MessageListBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.im.beans.message.ShsMessage;
import com.zendator.shared.data.message.SessionUserBean;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat screen shows the session it is opened with: the partner's name as its title, and a
 * typed message in its list once sent, which the IM stand-in carries to the partner's account at
 * the backend stand-in. Its presenter sends requests, so the backend stand-in
 * answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void showsTheSessionAndASentMessage() throws Exception {
    JsonObject me = StandInAccounts.signUp("13800000201", "Max", 1);
    JsonObject lina = StandInAccounts.signUp("13800000202", "Lina", 2);
    String meId = me.get("accessId").getAsString();
    String linaId = lina.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + meId + "&tid=" + linaId);
    String sid = StandInAccounts.post("like", "accessId=" + linaId + "&tid=" + meId).get("sid").getAsString();
    GalnoToApplication.getInstance().saveLoginData(meId, me.get("accessToken").getAsString(),
        me.get("refreshToken").getAsString(), me.get("neteaseToken").getAsString());
    SessionUserBean partner = new SessionUserBean();
    partner.setUid(linaId);
    partner.setName("Lina");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
        .putExtra("session_id", sid)
        .putExtra("message_user", partner);
    MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    MessageListBinding binding =
        MessageListBinding.bind(((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0));
    assertEquals("Lina", binding.titleText.getText().toString());

    List<ShsMessage> shown = chat.getChatPresenter3().getModel().getData().getShsMessageList();
    ((EditText) chat.findViewById(R.id.inputEditText)).setText("hello Lina");
    chat.findViewById(R.id.sendButton).performClick();
    // The message is built and handed to the IM SDK on the messaging executor, then posted back.
    long end = System.currentTimeMillis() + 5_000;
    while (shown.isEmpty() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.yield();
    }
    assertEquals(1, shown.size());
    assertEquals("hello Lina", shown.get(0).getContent());

    // The IM server keeps it for Lina until her device fetches it.
    JsonArray kept = StandInAccounts.post("im/imreceive", "account=" + linaId + "&token="
        + lina.get("neteaseToken").getAsString()).getAsJsonArray("messages");
    assertEquals("hello Lina", kept.get(0).getAsJsonObject().get("content").getAsString());
    assertEquals(sid, kept.get(0).getAsJsonObject().getAsJsonObject("remoteExtension").get("sid").getAsString());
  }
}
