/*
 * Checks a super like's message from its receiver's side. One account signs up as the sender, pays
 * for one super like and sends it to a second account with a comment. The test then logs in as the
 * receiver and opens the liked-me page through its router. It drives the page's view model with
 * the intent a card's message tap sends, and builds the message page from the intent that follows.
 * The message page must show the comment and the sender's name.
 */
package com.zendator.galnoto.recommend.activity;

import static backend.StandInAccounts.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.framework.data.liked.LikedMeUsersBean;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.screen.liked.LikedMeViewModel;
import com.zendator.galnoto.screen.liked.model.LikedMeIntent;
import com.zendator.galnoto.user.liked.LikedMeRouter;
import com.zendator.galnoto.user.liked.activity.LikedMeActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A super like's message, as its receiver reads it: the liked-me page lists the sender with the
 * message, and the message's tap opens it on the message page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendSuperMessageDetailActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void theLikedMePageOpensTheMessageOfASuperLike() throws Exception {
    JsonObject sender = StandInAccounts.signUpWithPhoto("15080000021", "{name:Quinn,gender:1,birthday:'1992-01-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("15080000022", "{name:Rhea,gender:2,birthday:'1995-01-01'}");
    String senderUid = sender.get("accessId").getAsString();
    // Gives the sender one paid super like for the post below to spend.
    BackendStandIn.superLikesPaid(senderUid, 1);
    StandInAccounts.post("superlike", "accessId=" + senderUid + "&tid=" + me.get("accessId").getAsString() + "&comment=See%20you%20soon");
    // Whatever account an earlier test left logged in goes first, so that the liked-me page loads
    // as the receiver.
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);

    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    LikedMeRouter.Companion.startLikedMe(from, null, null, "test");
    LikedMeActivity page = Robolectric.buildActivity(LikedMeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    LikedMeViewModel model = new ViewModelProvider(page).get(LikedMeViewModel.class);
    // The lambda answers null while the list is empty, which keeps await polling; the first row is
    // the only like sent.
    LikedMeUsersBean liker = await(() -> model.getUiState().getValue().getData().isEmpty() ? null : model.getUiState().getValue().getData().get(0));
    assertEquals(senderUid, liker.getUid());
    // What the card's message tap sends.
    model.onIntent(new LikedMeIntent.Comment(liker));

    // The tap opens the message page by starting an activity, which await catches once the model
    // has acted.
    Intent open = await(() -> shadowOf(page).getNextStartedActivity());
    assertEquals("See you soon", open.getStringExtra("recommend_super_message_content"));
    // Without the star animation, whose 1 s steps Robolectric's looper would run end to end for ever.
    open.putExtra("recommend_match_showanim", false);
    RecommendSuperMessageDetailActivity message = Robolectric.buildActivity(RecommendSuperMessageDetailActivity.class, open).setup().get();
    assertEquals("See you soon", ((TextView) message.findViewById(R.id.tv_message_detail_content)).getText().toString());
    // The sender's name from the sign-up, after a dash.
    assertEquals("- Quinn", ((TextView) message.findViewById(R.id.tv_message_detail_from)).getText().toString());
  }
}
