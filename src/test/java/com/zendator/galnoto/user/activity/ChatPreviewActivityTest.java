package com.zendator.galnoto.user.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.launcher.ChatLauncher;
import backend.BackendStandIn;
import com.zendator.galnoto.StandInAccount;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another user's profile, opened as today's likes list opens it (ChatLauncher.openChatActivity):
 * the page loads the user from the backend stand-in and shows where they are.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPreviewActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void showsTheOtherUsersProfile() throws Exception {
    StandInAccount other = StandInAccount.signUp("13700001206", "name=Bowen&gender=0&birthday=1993-01-01&position=Hangzhou West Lake");
    StandInAccount.signUp("13700001205", "name=Ann&gender=1&birthday=1995-01-01").logIn().loadProfile();
    Activity likes = Robolectric.buildActivity(Activity.class).setup().get();
    ChatLauncher.INSTANCE.openChatActivity(likes, other.uid, 0, null, null, "今日喜欢", 0, true, false, false, null,
        false, null, null, null, null);
    ChatPreviewActivity preview =
        Robolectric.buildActivity(ChatPreviewActivity.class, shadowOf(likes).getNextStartedActivity()).setup().get();

    View place = null;
    long end = System.currentTimeMillis() + 10_000;
    while (place == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      place = withText(preview.getWindow().getDecorView(), "Hangzhou West Lake");
    }
    assertNotNull(place);
  }

  private static View withText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = withText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
