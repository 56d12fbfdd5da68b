package com.zendator.galnoto.post.activity;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import backend.BackendStandIn;
import backend.StandInAccounts;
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
    String uid = StandInAccounts.logIn(StandInAccounts.signUp("13700000201", "Mia", 1), false);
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
    awaitUntil(() -> viewWithText(posts.getWindow().getDecorView(), "first walk by the river") != null);
    assertNotNull(viewWithText(posts.getWindow().getDecorView(), "first walk by the river"));
    // The composer goes back to one's posts once the stand-in has kept the post.
    assertEquals(UserPostsActivity.class.getName(),
        shadowOf(composer).getNextStartedActivity().getComponent().getClassName());
  }
}
