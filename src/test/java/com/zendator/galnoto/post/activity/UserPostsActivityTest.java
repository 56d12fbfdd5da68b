package com.zendator.galnoto.post.activity;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.EmojiButtonItemBinding;
import app.binding.LiveLabeledBinding;
import app.binding.SpacedImageBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.R;
import com.zendator.shared.data.user.PostUserPreviewBean;
import com.zendator.shared.data.user.ProfileBean;
import databinding.AddPostBinding;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * One's own posts: the cover opens the post composer, a text post is sent to the backend stand-in,
 * and once it is published the list, loaded again from the stand-in, shows it; a post deleted from
 * its row's mark or its image page leaves the list and the stand-in, and the profile keeps the
 * covers of the image posts that remain as its latest posts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

  @Test
  public void deletedPostsLeaveOnesPosts() throws Exception {
    String uid = StandInAccounts.logIn(StandInAccounts.signUp("13700000202", "Ava", 1), false);
    StandInAccounts.post("createpost", "{\"accessId\":\"" + uid + "\",\"type\":\"image\",\"theme\":\"daily\","
        + "\"words\":\"Hill at dusk\",\"images\":[{\"id\":\"hill.jpg\",\"width\":300,\"height\":400}]}");
    StandInAccounts.post("createpost", "{\"accessId\":\"" + uid + "\",\"type\":\"image\",\"theme\":\"daily\","
        + "\"words\":\"Lake at dawn\",\"images\":[{\"id\":\"lake.jpg\",\"width\":300,\"height\":400}]}");
    StandInAccounts.post("createpost", "{\"accessId\":\"" + uid + "\",\"type\":\"image\",\"theme\":\"daily\","
        + "\"words\":\"Sea at noon\",\"images\":[{\"id\":\"sea.jpg\",\"width\":300,\"height\":400}]}");
    StandInAccounts.post("createpost", "{\"accessId\":\"" + uid + "\",\"type\":\"words\",\"theme\":\"daily\",\"words\":\"gone by noon\"}");
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    UserPostsActivity.Companion.start(host, uid, "Ava", new ProfileBean(), true, true, false, 0, false, null);
    UserPostsActivity posts =
        Robolectric.buildActivity(UserPostsActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();

    // The words post and a photo post from their row's mark, another photo post from its image page.
    StandInAccounts.tapInWindow(SpacedImageBinding.bind(rowOf(posts, "gone by noon")).icon1);
    deleteThroughMenu(posts);
    awaitUntil(() -> !isShown(posts, "gone by noon"));
    StandInAccounts.tapInWindow(LiveLabeledBinding.bind(rowOf(posts, "Sea at noon")).imageTop);
    deleteThroughMenu(posts);
    awaitUntil(() -> !isShown(posts, "Sea at noon"));
    StandInAccounts.tapInWindow(LiveLabeledBinding.bind(rowOf(posts, "Lake at dawn")).liveImage);
    PostImageDetailActivity image = Robolectric.buildActivity(PostImageDetailActivity.class,
        shadowOf(posts).getNextStartedActivity()).setup().visible().get();
    shadowOf(Looper.getMainLooper()).idle();
    StandInAccounts.tapInWindow(EmojiButtonItemBinding.bind(image.getBinding().titleBar.getChildAt(0)).titleText);
    deleteThroughMenu(image);
    awaitUntil(() -> !isShown(posts, "Lake at dawn"));
    StandInAccounts.picture(posts, "my-posts-deleted");
    assertEquals(1, StandInAccounts.post("userposts", "accessId=" + uid + "&uid=" + uid).getAsJsonArray("posts").size());
    // The profile keeps the cover of the image post that remains among its latest posts.
    assertEquals(List.of("https://post.example/hill.jpg"), RuntimeRegistry.instance.getLazyAccountId().getMyProfile()
        .getUser().getLatestPost().stream().map(PostUserPreviewBean::getCover).collect(Collectors.toList()));
  }

  @Test
  public void aPostWhoseImageSizeComesAsTextStillShows() throws Exception {
    String uid = StandInAccounts.logIn(StandInAccounts.signUp("13700000203", "Eve", 1), false);
    StandInAccounts.post("createpost", "{\"accessId\":\"" + uid + "\",\"type\":\"image\",\"theme\":\"daily\","
        + "\"words\":\"Field in May\",\"images\":[{\"id\":\"field.jpg\",\"w\":\"300\",\"h\":\"400\"}]}");
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    UserPostsActivity.Companion.start(host, uid, "Eve", new ProfileBean(), true, true, false, 0, false, null);
    UserPostsActivity posts =
        Robolectric.buildActivity(UserPostsActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();

    awaitUntil(() -> isShown(posts, "Field in May"));
  }

  /**
   * The list row that shows these words, once a finger can tap it: the page asks the stand-in for its
   * list twice as it opens, and a second answer lays the list out again under the finger; so the row
   * waits for both, for the page's delayed work (which a tap's click comes after) and for the list to
   * settle.
   */
  public static View rowOf(Activity posts, String words) throws InterruptedException {
    StandInAccounts.await(() -> viewWithText(posts.getWindow().getDecorView(), words));
    Thread.sleep(1000);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    RecyclerView list = StandInAccounts.await(() -> {
      View shown = viewWithText(posts.getWindow().getDecorView(), words);
      while (!(shown.getParent() instanceof RecyclerView)) shown = (View) shown.getParent();
      RecyclerView parent = (RecyclerView) shown.getParent();
      return parent.hasPendingAdapterUpdates() || parent.isAnimating()
          || parent.getChildViewHolder(shown).getBindingAdapterPosition() == RecyclerView.NO_POSITION ? null : parent;
    });
    View row = viewWithText(list, words);
    while (row.getParent() != list) row = (View) row.getParent();
    return row;
  }

  public static boolean isShown(Activity posts, String words) {
    View shown = viewWithText(posts.getWindow().getDecorView(), words);
    return shown != null && shown.isShown();
  }

  /** The post menu's Delete, then Confirm in its window. */
  public static void deleteThroughMenu(Activity page) {
    StandInAccounts.tapInWindow(viewWithText(page.getWindow().getDecorView(), page.getString(R.string.delete_button_label)));
    StandInAccounts.tapInWindow(ShadowDialog.getLatestDialog().findViewById(R.id.confirmText));
  }
}
