package com.zendator.galnoto.user.activity;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import app.launcher.ChatLauncher;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.utils.MainTabUtils;
import com.zendator.galnoto.post.beans.MatchTimeoutInfo;
import com.zendator.library.tools.GlobalClickInterceptor;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    StandInAccounts.post("createpost", "{\"accessId\":\"" + other + "\",\"type\":\"image\",\"theme\":\"daily\","
        + "\"words\":\"Hill at dusk\",\"images\":[{\"id\":\"hill.jpg\",\"width\":300,\"height\":400}]}");
    JsonObject ann = StandInAccounts.signUp("13700001205", "name=Ann&gender=1&birthday=1995-01-01");
    // Ann reported Bowen before: his page offers her no report (the more button stays hidden).
    StandInAccounts.post("reportuser", "accessId=" + ann.get("accessId").getAsString() + "&uid=" + other);
    StandInAccounts.logIn(ann, false);
    StandInAccounts.loadMyProfile();
    Activity likes = Robolectric.buildActivity(Activity.class).setup().get();
    ChatLauncher.INSTANCE.openChatActivity(likes, other, 0, null, null, "今日喜欢", 0, true, false, false, null,
        false, null, null, null, null);
    ChatPreviewActivity preview =
        Robolectric.buildActivity(ChatPreviewActivity.class, shadowOf(likes).getNextStartedActivity()).setup().get();

    awaitUntil(() -> viewWithText(preview.getWindow().getDecorView(), "Hangzhou West Lake") != null);
    assertNotNull(viewWithText(preview.getWindow().getDecorView(), "Hangzhou West Lake"));
    assertFalse(preview.findViewById(R.id.moreButton).isShown());
    // He has no test result and no comments: no "View result" card, no comment rows.
    assertFalse(preview.findViewById(R.id.N1).isShown() || preview.findViewById(R.id.comment1).isShown());
    // No chat of theirs to go on with (no sid): no Chat button.
    assertFalse(preview.findViewById(R.id.chat_entry_button).isShown());
    // Nor any answer or question: no empty line of them, and no part of the second question (its lines,
    // blur or blank box), stands in his column.
    for (int part : new int[] {R.id.answer_one_text, R.id.answer_two_text, R.id.answer_three_text, R.id.answer_four_text,
        R.id.answer_five_text, R.id.answer_six_text, R.id.quest0_question, R.id.quest0_answer, R.id.question2, R.id.answer2,
        R.id.cebian_view, R.id.blur_text2, R.id.zhanwei_fl, R.id.quest2_question, R.id.quest2_answer}) {
      assertFalse(preview.findViewById(part).isShown());
    }

    // His Posts tab under the cover (the bar's pair stays hidden over it), tapped as a finger would,
    // turns the pager to his posts; Profile turns it back.
    ViewPager2 pager = preview.findViewById(R.id.viewPager);
    assertFalse(preview.findViewById(R.id.title_post_tab).isShown());
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(preview.findViewById(R.id.nav_post_tab));
    assertEquals(1, pager.getCurrentItem());
    // The Posts page loads his posts: his image post's row shows in its list, no failure in its place.
    awaitUntil(() -> viewWithText(pager, "Hill at dusk") != null && viewWithText(pager, "Hill at dusk").isShown());
    assertNull(viewWithText(pager, "Loading failed retry later"));
    StandInAccounts.picture(preview, "profile-posts-tab");
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(preview.findViewById(R.id.nav_preview_tab));
    assertEquals(0, pager.getCurrentItem());

    // Scrolled to its end, the column's last screen shows no blank box (a background and no word), and
    // with his nav pair gone under the bar the bar shows its own pair: a finger on its Posts turns the
    // pager, and there on its Profile turns it back.
    ViewGroup column = (ViewGroup) ((ViewGroup) preview.findViewById(R.id.j1)).getChildAt(0);
    column.requestRectangleOnScreen(new Rect(0, column.getHeight() - 1, 1, column.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    for (int i = 0; i < column.getChildCount(); i++) {
      View part = column.getChildAt(i);
      boolean onScreen = part.isShown() && part.getGlobalVisibleRect(new Rect());
      assertFalse(part.toString(), onScreen && part.getBackground() != null && !(part instanceof TextView && ((TextView) part).length() > 0));
    }
    assertTrue(preview.findViewById(R.id.title_post_tab).isShown());
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(preview.findViewById(R.id.title_post_tab));
    assertEquals(1, pager.getCurrentItem());
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(preview.findViewById(R.id.title_preview_tab));
    assertEquals(0, pager.getCurrentItem());
    // His column scrolled back to its first row: the row stands below the bar.
    View firstRow = preview.findViewById(R.id.compose_view);
    firstRow.requestRectangleOnScreen(new Rect(0, 0, firstRow.getWidth(), firstRow.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    View titleBar = preview.findViewById(R.id.titleBar);
    int[] rowAt = new int[2];
    int[] barAt = new int[2];
    firstRow.getLocationInWindow(rowAt);
    titleBar.getLocationInWindow(barAt);
    assertTrue(rowAt[1] >= barAt[1] + titleBar.getHeight());

    // The profile scrolls down to its share button as a finger would, and a tap opens the share window.
    View share = preview.findViewById(R.id.btn_share);
    share.requestRectangleOnScreen(new Rect(0, 0, share.getWidth(), share.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StandInAccounts.picture(preview, "profile-page");
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(share);
    View shareWindow = preview.findViewById(R.id.flImportantWindow);
    assertTrue(shareWindow != null && shareWindow.isShown());
  }

  @Test
  public void emptySocialListStillShowsTheProfile() throws Exception {
    // Bowen's profile carries a social list with no entry in it.
    String other = StandInAccounts.signUp("13700001291", "{\"name\":\"Bowen\",\"gender\":0,\"birthday\":\"1993-01-01\","
        + "\"position\":\"Hangzhou West Lake\",\"socialInfos\":[]}").get("accessId").getAsString();
    StandInAccounts.logIn(StandInAccounts.signUp("13700001292", "name=Ann&gender=1&birthday=1995-01-01"), false);
    StandInAccounts.loadMyProfile();
    Activity likes = Robolectric.buildActivity(Activity.class).setup().get();
    ChatLauncher.INSTANCE.openChatActivity(likes, other, 0, null, null, "今日喜欢", 0, true, false, false, null,
        false, null, null, null, null);
    ChatPreviewActivity preview =
        Robolectric.buildActivity(ChatPreviewActivity.class, shadowOf(likes).getNextStartedActivity()).setup().get();
    awaitUntil(() -> viewWithText(preview.getWindow().getDecorView(), "Hangzhou West Lake") != null);
  }

  @Test
  public void theLocationWindowsButtonsAskForLocationAndOpenItsSettings() throws Exception {
    String other = StandInAccounts.signUp("13700001208", "name=Bowen&gender=0&birthday=1993-01-01&position=Hangzhou West Lake").get("accessId").getAsString();
    StandInAccounts.logIn(StandInAccounts.signUp("13700001207", "name=Ann&gender=1&birthday=1995-01-01"), false);
    StandInAccounts.loadMyProfile();
    Activity likes = Robolectric.buildActivity(Activity.class).setup().get();
    ChatLauncher.INSTANCE.openChatActivity(likes, other, 0, null, null, "今日喜欢", 0, true, false, false, null,
        false, null, null, null, null);
    ChatPreviewActivity preview =
        Robolectric.buildActivity(ChatPreviewActivity.class, shadowOf(likes).getNextStartedActivity()).setup().get();
    // Location is not allowed on Ann's device: his place stands behind "add my location".
    View add = StandInAccounts.await(() -> {
      View button = preview.findViewById(R.id.btn_location_important);
      return button != null && button.getVisibility() == View.VISIBLE ? button : null;
    });
    add.requestRectangleOnScreen(new Rect(0, 0, add.getWidth(), add.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(add);
    View window = preview.findViewById(R.id.flImportantWindow);
    View turnOn = window.findViewById(R.id.confirm);
    StandInAccounts.picture(preview, "profile-location-window");
    StandInAccounts.tapInWindow(turnOn);
    // The window gone, the system's prompt for location is up (its use told at the top).
    StandInAccounts.picture(preview, "profile-location-asked");
    assertFalse(turnOn.isShown());
    // Ann says no there.
    StandInAccounts.answerPermissionPrompt(preview);

    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(add);
    View settings = window.findViewById(R.id.cancel);
    StandInAccounts.picture(preview, "profile-location-window-again");
    StandInAccounts.tapInWindow(settings);
    assertFalse(settings.isShown());
    Intent next = shadowOf(preview).getNextStartedActivity();
    while (next != null && !next.filterEquals(new Intent(preview, LocationSettingActivityTest.class))) {
      next = shadowOf(preview).getNextStartedActivity();
    }
    assertNotNull(next);
  }

  @Test
  public void aShownCommentIconTakesACommentToTheProfilesOwner() throws Exception {
    JsonObject bowen = StandInAccounts.signUp("13700006852", "{\"name\":\"Bowen\",\"gender\":0,\"birthday\":\"1993-01-01\","
        + "\"position\":\"Hangzhou West Lake\",\"answer\":[\"Rowing at dawn\",\"\",\"\",\"\",\"\",\"\"]}");
    String other = bowen.get("accessId").getAsString();
    JsonObject ann = StandInAccounts.signUp("13700006851", "name=Ann&gender=1&birthday=1995-01-01");
    String annId = ann.get("accessId").getAsString();
    // Ann is in the test group of relaxed profile comments (312): the profile of a match that stands
    // (its session in the session list) shows a comment icon on each part.
    BackendStandIn.testGroup(annId, 312);
    StandInAccounts.post("like", "accessId=" + annId + "&tid=" + other);
    String sid = StandInAccounts.post("like", "accessId=" + other + "&tid=" + annId).get("sid").getAsString();
    StandInAccounts.logIn(ann, true);
    StandInAccounts.loadMyProfile();
    Intent sessionTab = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
        .putExtra("main_tab", MainTabUtils.TAB_SESSION);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, sessionTab).setup().get();
    awaitUntil(() -> GalnoToApplication.getUserSession().getDataHelper().findContentBySid(sid) != null);
    // As the likes of Ann's post open a match's profile (MyPostLikeListActivity).
    ChatLauncher.INSTANCE.openChatPreview(tabs, other, sid, new MatchTimeoutInfo(), false, false, 1, 1, false, null,
        false, true, false, null, null);
    ChatPreviewActivity preview =
        Robolectric.buildActivity(ChatPreviewActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
    awaitUntil(() -> viewWithText(preview.getWindow().getDecorView(), "Rowing at dawn") != null);

    // The daily part's comment icon, scrolled to and tapped: the bar shows along the bottom of
    // chat_preview_bottom.xml and takes a finger's text and send.
    View icon = preview.findViewById(R.id.iv_comment_daily);
    icon.requestRectangleOnScreen(new Rect(0, 0, icon.getWidth(), icon.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(icon.isShown() && icon.getWidth() > 0);
    StandInAccounts.clearClickGuard();
    GlobalClickInterceptor.INSTANCE.setNextClickTime(0);
    StandInAccounts.tapInWindow(icon);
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

    // The IM server keeps the comment for Bowen's device, in the pair's session.
    JsonArray kept = new JsonArray();
    awaitUntil(() -> {
      try {
        kept.addAll(StandInAccounts.post("im/imreceive", "account=" + other + "&token="
            + bowen.get("neteaseToken").getAsString()).getAsJsonArray("messages"));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      return kept.size() > 0;
    });
    assertEquals(sid, kept.get(0).getAsJsonObject().getAsJsonObject("remoteExtension").get("sid").getAsString());
    assertTrue(kept.get(0).toString().contains("Nice place"));

    // Back stands in the bar at the top of the window, and a finger on it closes the page.
    View back = preview.findViewById(R.id.backButton);
    int[] at = new int[2];
    back.getLocationInWindow(at);
    assertEquals(0, at[1]);
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(back);
    assertTrue(preview.isFinishing());
  }
}
