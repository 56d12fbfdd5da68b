/*
 * Drives the reply path against BackendStandIn, and holds two helpers that the other
 * received-letter tests in this package share. receiveLetter posts a letter and switches the app
 * to the receiver. openCardAction opens the received list and taps the card's action. The test
 * then taps accept, checks the match intent and follows the title bar to
 * RegardReceivedReplyActivity.
 */
package com.zendator.galnoto.regard.activity;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import app.binding.EmojiButtonItemBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.recommend.activity.RecommendMatchedActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Answering a received regard letter: on the received list, the card's reply opens the letter, whose
 * accept reaches the stand-in and opens the match page; the title bar's replies page lists it as accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class RegardReceivedReplyActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void anAcceptedLetterOpensTheMatchAndIsListedAsAccepted() throws Exception {
    JsonObject sender = StandInAccounts.signUpWithPhoto("15080000001", "{name:Ivo,gender:1,birthday:'1991-04-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("15080000002", "{name:Jana,gender:2,birthday:'1995-01-01'}");
    // Must run before the list is built, since the list shows only letters already at
    // BackendStandIn for the logged-in account.
    receiveLetter(sender, me);
    assertNotNull(StandInAccounts.loadMyProfile());

    RegardReceivedListActivity list = openCardAction("Ivo");
    View root = list.getWindow().getDecorView();
    // guideline_group_label2 is the accept button in the letter that the card action opened.
    // RegardReceivedRefuseTest taps guideline_group_label1 there instead.
    await(() -> root.<View>findViewById(R.id.guideline_group_label2)).performClick();

    // The match page is started after the accept reaches the backend, so the intent is awaited.
    Intent match = await(() -> shadowOf(list).getNextStartedActivity());
    assertEquals(RecommendMatchedActivity.class.getName(), match.getComponent().getClassName());
    // The match page is keyed by the sender's accessId under the extra recommend_match_uid.
    assertEquals(sender.get("accessId").getAsString(), match.getStringExtra("recommend_match_uid"));

    ViewGroup titleBar = list.findViewById(R.id.title_bar);
    // The replies page is reached through the title text of the title bar's first child.
    EmojiButtonItemBinding.bind(titleBar.getChildAt(0)).titleText.performClick();
    Intent replies = shadowOf(list).getNextStartedActivity();
    RegardReceivedReplyActivity reply = Robolectric.buildActivity(RegardReceivedReplyActivity.class, replies).setup().get();
    View replyRoot = reply.getWindow().getDecorView();
    await(() -> viewWithText(replyRoot, "Ivo"));
    // Checked only after the sender's name shows, so the replies have loaded when the status "已接受"
    // is looked for.
    assertNotNull(viewWithText(replyRoot, "已接受"));
  }

  /** The sender's letter to me at the stand-in, and the app logged in as me. */
  static void receiveLetter(JsonObject sender, JsonObject me) throws Exception {
    // Form fields: accessId is the sender, uid is the receiver, and the content is fixed.
    StandInAccounts.post("sendregardletter", "accessId=" + sender.get("accessId").getAsString()
        + "&uid=" + me.get("accessId").getAsString() + "&content=Hello");
    // Ends the current session first, so the login below replaces whichever account the app held.
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);
  }

  /** The received list, its card's action (reply or refuse) tapped once the sender's card shows. */
  static RegardReceivedListActivity openCardAction(String senderName) throws Exception {
    // Built from an explicit intent with no extras.
    RegardReceivedListActivity list = Robolectric.buildActivity(RegardReceivedListActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), RegardReceivedListActivity.class)).setup().get();
    View root = list.getWindow().getDecorView();
    // The card must be on screen before its action exists to be tapped.
    await(() -> viewWithText(root, senderName));
    StandInAccounts.clearClickGuard();
    // With the click guard cleared and the Robolectric clock moved on a second, the tap below is
    // not dropped as following too closely on an earlier one.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    // findViewById returns the first tv_action in the tree. With a single letter, that is the
    // sender's card.
    root.findViewById(R.id.tv_action).performClick();
    return list;
  }
}
