package com.zendator.galnoto.user.activity;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import app.launcher.ChatLauncher;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import com.zendator.galnoto.user.fragment.ChatPreviewInfoFragment;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Another user's profile, opened as today's likes list opens it (ChatLauncher.openChatActivity):
 * the page loads the user from the backend stand-in and shows where they are.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPreviewActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void showsTheOtherUsersProfile() throws Exception {
    String other = StandInAccounts.signUp("13700001206", "name=Bowen&gender=0&birthday=1993-01-01&position=Hangzhou West Lake").get("accessId").getAsString();
    StandInAccounts.logIn(StandInAccounts.signUp("13700001205", "name=Ann&gender=1&birthday=1995-01-01"), false);
    StandInAccounts.loadMyProfile();
    Activity likes = Robolectric.buildActivity(Activity.class).setup().get();
    ChatLauncher.INSTANCE.openChatActivity(likes, other, 0, null, null, "今日喜欢", 0, true, false, false, null,
        false, null, null, null, null);
    ChatPreviewActivity preview =
        Robolectric.buildActivity(ChatPreviewActivity.class, shadowOf(likes).getNextStartedActivity()).setup().get();

    awaitUntil(() -> viewWithText(preview.getWindow().getDecorView(), "Hangzhou West Lake") != null);
    assertNotNull(viewWithText(preview.getWindow().getDecorView(), "Hangzhou West Lake"));

    // The profile scrolls down to its share button as a finger would, and a tap opens the share window.
    View share = preview.findViewById(R.id.btn_share);
    share.requestRectangleOnScreen(new Rect(0, 0, share.getWidth(), share.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StandInAccounts.picture(preview, "profile-page");
    StandInAccounts.tapInWindow(share);
    View shareWindow = preview.findViewById(R.id.flImportantWindow);
    assertTrue(shareWindow != null && shareWindow.isShown());
  }

  @Test
  public void commentBarTakesTextAndSends() throws Exception {
    String other = StandInAccounts.signUp("13700006852", "name=Bowen&gender=0&birthday=1993-01-01&position=Hangzhou West Lake").get("accessId").getAsString();
    StandInAccounts.logIn(StandInAccounts.signUp("13700006851", "name=Ann&gender=1&birthday=1995-01-01"), false);
    StandInAccounts.loadMyProfile();
    Activity likes = Robolectric.buildActivity(Activity.class).setup().get();
    ChatLauncher.INSTANCE.openChatActivity(likes, other, 0, null, null, "今日喜欢", 0, true, false, false, null,
        false, null, null, null, null);
    ChatPreviewActivity preview =
        Robolectric.buildActivity(ChatPreviewActivity.class, shadowOf(likes).getNextStartedActivity()).setup().get();
    awaitUntil(() -> viewWithText(preview.getWindow().getDecorView(), "Hangzhou West Lake") != null);

    // The daily part's comment, as the profile's own click handler opens it; the bar then shows along
    // the bottom of chat_preview_bottom.xml and takes a finger's text and send.
    ChatPreviewInfoFragment info = StandInAccounts.fragmentOf(preview.getSupportFragmentManager(), ChatPreviewInfoFragment.class);
    info.onClick(preview.findViewById(R.id.iv_comment_daily));
    shadowOf(Looper.getMainLooper()).idle();
    View bar = preview.findViewById(R.id.inputCommentInclude);
    assertTrue(bar.isShown());
    EditText input = preview.findViewById(R.id.et_comment_input);
    StandInAccounts.tapInWindow(input);
    assertTrue(input.hasFocus());
    input.append("Nice place");
    StandInAccounts.picture(preview, "profile-comment-bar");
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(preview.findViewById(R.id.tv_comment_send));
    assertFalse(bar.isShown());
  }
}
