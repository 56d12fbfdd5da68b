package com.zendator.galnoto.post.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendStandIn;
import com.zendator.galnoto.StandInAccount;
import com.zendator.shared.data.user.ProfileBean;
import databinding.AddPostBinding;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One's own posts: the cover opens the post composer, a text post is sent to the backend stand-in,
 * and once it is published the list, loaded again from the stand-in, shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPostsActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aPublishedPostShowsInOnesPosts() throws Exception {
    String uid = StandInAccount.logIn("13700000201", "Mia");
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    UserPostsActivity.Companion.start(host, uid, "Mia", new ProfileBean(), true, true, false, 0, false, null);
    UserPostsActivity posts =
        Robolectric.buildActivity(UserPostsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    posts.getBinding().coverImage.performClick();
    Intent add = shadowOf(posts).getNextStartedActivity();
    AddPostActivityTest composer = Robolectric.buildActivity(AddPostActivityTest.class, add).setup().get();
    AddPostBinding binding = composer.getBinding();
    binding.contentInput.setText("first walk by the river");
    binding.publishButton.performClick();
    long end = System.currentTimeMillis() + 10_000;
    while (shown(posts.getWindow().getDecorView(), "first walk by the river") == null
        && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotNull(shown(posts.getWindow().getDecorView(), "first walk by the river"));
    // The composer goes back to one's posts once the stand-in has kept the post.
    assertEquals(UserPostsActivity.class.getName(),
        shadowOf(composer).getNextStartedActivity().getComponent().getClassName());
  }

  private static TextView shown(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = shown(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
