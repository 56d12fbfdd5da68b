package com.zendator.galnoto.message.fragment;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.galnoto.R;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.utils.MainTabUtils;
import com.zendator.galnoto.message.activity.MessageActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new match's session shows that the two can chat and counts no unread message; a text sent in
 * its chat then stands as its last message. A class of its own: its login starts the IM observers,
 * which would hear SessionFragmentTest's messages too.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionLastMessageTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aSentTextIsTheSessionsLastMessage() throws Exception {
    // Only this account is logged in, so its whole sign-up JSON is kept; the partner needs nothing
    // but its accessId.
    JsonObject eve = StandInAccounts.signUp("13800000105", "Eve", 2);
    String fin = StandInAccounts.signUp("13800000106", "Fin", 1).get("accessId").getAsString();
    // The returned id serves as both accessId and tid in the like requests that follow.
    String eveId = StandInAccounts.logIn(eve, true);
    StandInAccounts.post("like", "accessId=" + fin + "&tid=" + eveId);
    // The second like, answering the first, makes the match; only a match gets a session row.
    StandInAccounts.post("like", "accessId=" + eveId + "&tid=" + fin);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
            .putExtra("main_tab", MainTabUtils.TAB_SESSION)).setup().get();
    // The list fills after setup, so the view is looked up afresh on each poll, and the test waits
    // for a first child instead of reading one at once.
    awaitUntil(() -> tabs.findViewById(R.id.recycler_view) != null
        && ((RecyclerView) tabs.findViewById(R.id.recycler_view)).getChildCount() > 0);
    RecyclerView list = tabs.findViewById(R.id.recycler_view);
    assertEquals("你们已经可以进行会话了", ((TextView) list.getChildAt(0).findViewById(R.id.captionText)).getText().toString());
    // text2 is the tab's unread count; a session with no messages must leave it hidden.
    assertFalse(tabs.findViewById(R.id.text2).getVisibility() == View.VISIBLE);

    list.getChildAt(0).performClick();
    // The tap's startActivity is only recorded by the shadow, so the chat is built here from that
    // intent and gets the same extras.
    MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    ((EditText) chat.findViewById(R.id.inputEditText)).setText("see you at eight");
    chat.findViewById(R.id.sendButton).performClick();
    // The row is reached through the list captured earlier, so the caption must change on the row
    // as it stands, not on a new screen; contentEquals compares the CharSequence directly.
    awaitUntil(() -> "see you at eight".contentEquals(
        ((TextView) list.getChildAt(0).findViewById(R.id.captionText)).getText()));
  }
}
