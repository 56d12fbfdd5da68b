package com.zendator.galnoto.user.activity;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import app.binding.EmojiButtonItemBinding;
import app.binding.HomeProgressItemBinding;
import app.binding.LiveLabeledBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.fragment.MainTabMineFragment;
import com.zendator.galnoto.post.activity.AddPostActivityTest;
import com.zendator.galnoto.post.activity.UserPostsActivity;
import com.zendator.galnoto.post.activity.UserPostsActivityTest;
import com.zendator.galnoto.setting.activity.SettingActivity;
import com.zendator.galnoto.user.UserGate;
import com.zendator.galnoto.user.fill.activity.FillInfoActivityTest;
import com.zendator.galnoto.views.TitleBarLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * One's own profile as others see it, opened from the mine page (UserGate.showMinePreview): the
 * page loads the profile from the backend stand-in and shows it, with the latest posts; its title
 * bar's back leaves it. Image posts made in the composer and deleted from one's posts show there at
 * once, as the mine tab's avatar opens it. Its 最新动态 opens the posts of the account logged in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewInfoActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  /** The click guards' last clicks (the tab bar's RateLimiter too), kept for the JVM, are on an earlier test's clock: let this test's taps through. */
  @Before
  public void letTapsThrough() throws Exception {
    StandInAccounts.clearClickGuard();
    java.lang.reflect.Field next = app.util.RateLimiter.class.getDeclaredField("nextAllowedTime");
    next.setAccessible(true);
    next.setLong(null, 0L);
  }

  @Test
  public void showsOnesOwnProfile() throws Exception {
    String uid = StandInAccounts.logIn(StandInAccounts.signUp("13700001210", "name=Annabel&gender=1&birthday=1995-01-01&employer=Harbour Works"), false);
    postAs(uid, "Hill at dusk");
    Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
    UserGate.INSTANCE.showMinePreview(mine, true);
    ActivityController<PreviewInfoActivity> page =
        Robolectric.buildActivity(PreviewInfoActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
    PreviewInfoActivity preview = page.get();

    awaitUntil(() -> withText(preview.getWindow().getDecorView(), "Annabel, ") != null);
    assertNotNull(withText(preview.getWindow().getDecorView(), "Annabel, "));
    // Her post shows under 最新动态.
    StandInAccounts.picture(preview, "preview-latest-post");
    assertEquals(View.VISIBLE, withText(preview.getWindow().getDecorView(), "最新动态").getVisibility());
    // The title bar's back, tapped by finger, leaves the page.
    TitleBarLayout bar = preview.findViewById(R.id.title_bar);
    StandInAccounts.tapInWindow(EmojiButtonItemBinding.bind(bar.getChildAt(0)).actionButton);
    assertTrue(preview.isFinishing());
    // Android then destroys the page; its photos are not loaded again on the destroyed page.
    page.pause().stop().destroy();
    assertTrue(preview.isDestroyed());
  }

  @Test
  public void postsMadeAndDeletedInTheAppShowUnderLatestPostsAtOnce() throws Exception {
    StandInAccounts.logIn("13700001211", StandInAccounts.VERIFIED_PROFILE);
    kotlin.Pair<MainTabMvpActivity, MainTabMineFragment> opened = FillInfoActivityTest.openMineTab();
    MainTabMvpActivity tabs = opened.getFirst();
    MainTabMineFragment mine = opened.getSecond();
    makeImagePost(tabs, mine, "Hill at dusk", Color.rgb(220, 120, 40));
    makeImagePost(tabs, mine, "Lake at dawn", Color.rgb(40, 120, 220));

    // The user's profile page shows both at once, from what the app keeps, with no new profile load.
    View latest = latestPosts(tabs, mine, "preview-latest-posts-made");
    assertTrue(latest.isShown() && latest.getWidth() > 0 && latest.getHeight() > 0);
    assertEquals(2, thumbnails(latest));

    // Deleted from 我发布的, one and then the other: the page shows the one left, then no title.
    View myPosts = mine.getBinding().tvMyPosts;
    myPosts.requestRectangleOnScreen(new Rect(0, 0, myPosts.getWidth(), myPosts.getHeight()), true);
    StandInAccounts.tapInWindow(myPosts);
    UserPostsActivity posts =
        Robolectric.buildActivity(UserPostsActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().visible().get();
    deleteMyPost(posts, "Lake at dawn");
    assertEquals(1, thumbnails(latestPosts(tabs, mine, "preview-latest-posts-one-deleted")));
    deleteMyPost(posts, "Hill at dusk");
    assertEquals(View.GONE, latestPosts(tabs, mine, "preview-latest-posts-none").getVisibility());
  }

  @Test
  public void theShareCardBarOpensOnesCardWhoseShareRuns() throws Exception {
    StandInAccounts.logIn("13700001213", StandInAccounts.VERIFIED_PROFILE);
    PreviewInfoActivity preview = openProfilePage().get();
    View page = preview.getWindow().getDecorView();
    // The 分享名片 bar opens the card window: one's avatar and the word that shares it, which closes it.
    StandInAccounts.tapInWindow(StandInAccounts.viewWithText(page, "分享名片"));
    View window = preview.findViewById(R.id.flImportantWindow);
    HomeProgressItemBinding card = HomeProgressItemBinding.bind(((ViewGroup) window).getChildAt(0));
    StandInAccounts.picture(preview, "preview-share-card");
    assertTrue(card.cover.isShown() && card.cover.getWidth() > 0);
    StandInAccounts.tapInWindow(card.count);
    assertFalse(card.getRoot().isShown());
    assertEquals(View.GONE, window.getVisibility());
    // The share runs: Mia has no photo for the WeChat card's picture, and a toast says so.
    awaitUntil(() -> preview.getString(R.string.wx_share_image_error).equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void latestPostsOpenTheAccountLoggedInAfterALogoutInTheApp() throws Exception {
    String first = StandInAccounts.logIn("13700001214", StandInAccounts.VERIFIED_PROFILE);
    postAs(first, "Hill at dusk");
    assertEquals(first, openLatestPosts().getStringExtra("user_id"));
    // 设置 -> 退出登录, confirmed by finger: the app goes back to its login page.
    SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
    View decor = setting.getWindow().getDecorView();
    StandInAccounts.tapInWindow(StandInAccounts.viewWithText(decor, setting.getString(R.string.dialog_post_with_custom_logout)));
    StandInAccounts.clearClickGuard();
    StandInAccounts.tapInWindow(decor.findViewById(R.id.tv_post));
    Robolectric.buildActivity(LoginVideoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    awaitUntil(() -> !GalnoToApplication.getSessionManager().isLoggedIn());
    // Another account logs in: its 最新动态 opens its own posts.
    String second = StandInAccounts.logIn("13700001215", StandInAccounts.VERIFIED_PROFILE);
    postAs(second, "Lake at dawn");
    assertEquals(second, openLatestPosts().getStringExtra("user_id"));
  }

  /** Image posts the stand-in keeps for the account, then its profile loaded again. */
  private static void postAs(String uid, String... words) throws Exception {
    for (String word : words) {
      StandInAccounts.post("createpost", "{\"accessId\":\"" + uid + "\",\"type\":\"image\",\"theme\":\"daily\","
          + "\"words\":\"" + word + "\",\"images\":[{\"id\":\"hill.jpg\",\"w\":300,\"h\":400}]}");
    }
    StandInAccounts.loadMyProfile();
  }

  /** One's profile page, swiped to its end, its 最新动态 tapped by finger: the page it opens. */
  private static Intent openLatestPosts() throws Exception {
    PreviewInfoActivity preview = openProfilePage().get();
    View title = withText(preview.getWindow().getDecorView(), "最新动态");
    awaitUntil(title::isShown);
    swipeToEnd(preview);
    StandInAccounts.tapInWindow(title);
    return shadowOf(preview).getNextStartedActivity();
  }

  /** One's profile page, swiped to its end. */
  private static void swipeToEnd(PreviewInfoActivity preview) {
    ScrollView scroll = (ScrollView) ((ViewGroup) preview.findViewById(R.id.userPreview)).getChildAt(0);
    scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  /** 我的 -> the avatar, by finger: one's profile page, shown. */
  private static ActivityController<PreviewInfoActivity> openProfilePage() throws Exception {
    kotlin.Pair<MainTabMvpActivity, MainTabMineFragment> opened = FillInfoActivityTest.openMineTab();
    StandInAccounts.tapInWindow(opened.getSecond().getBinding().ivAvatar);
    ActivityController<PreviewInfoActivity> page =
        Robolectric.buildActivity(PreviewInfoActivity.class, shadowOf(opened.getFirst()).getNextStartedActivity()).setup().visible();
    awaitUntil(() -> withText(page.get().getWindow().getDecorView(), "Mia, ") != null);
    return page;
  }

  /** An image post from the mine tab's composer, its photo (one colour) as the picker hands it back. */
  private static void makeImagePost(MainTabMvpActivity tabs, MainTabMineFragment mine, String words, int colour) throws Exception {
    StandInAccounts.tapInWindow(mine.getBinding().addPostEntry);
    AddPostActivityTest composer =
        Robolectric.buildActivity(AddPostActivityTest.class, shadowOf(tabs).getNextStartedActivity()).setup().visible().get();
    StandInAccounts.tapInWindow(composer.getBinding().addPhotoButton);
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), words + ".jpg");
    Bitmap picture = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
    picture.eraseColor(colour);
    try (FileOutputStream out = new FileOutputStream(photo)) {
      picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().putExtra("multi_photo_select_paths",
            new UploadImageLocalBean[] {new UploadImageLocalBean(photo.getPath(), 60, 80, UploadImageLocalBean.MEDIA_TYPE_IMAGE)}));
    composer.getBinding().contentInput.setText(words);
    StandInAccounts.tapInWindow(composer.getBinding().publishButton);
    // Once the stand-in keeps the post, the composer goes back to the tabs.
    awaitUntil(composer::isFinishing);
  }

  /** 我的 -> the avatar: one's profile page, scrolled to its 最新动态 title, which it gives; its picture saved. */
  private static View latestPosts(MainTabMvpActivity tabs, MainTabMineFragment mine, String picture) throws Exception {
    StandInAccounts.tapInWindow(mine.getBinding().ivAvatar);
    PreviewInfoActivity preview =
        Robolectric.buildActivity(PreviewInfoActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().visible().get();
    View title = withText(preview.getWindow().getDecorView(), "最新动态");
    title.requestRectangleOnScreen(new Rect(0, 0, title.getWidth(), title.getHeight() * 5), true);
    StandInAccounts.waitFor(() -> thumbnails(title) == 0 || firstThumbnail(title).getDrawable() != null ? true : null, Duration.ofMillis(100));
    StandInAccounts.picture(preview, picture);
    return title;
  }

  /** The pictures in the row under the 最新动态 title (a row in a scroll view). */
  private static int thumbnails(View title) {
    return row(title).getChildCount();
  }

  private static ImageView firstThumbnail(View title) {
    return (ImageView) row(title).getChildAt(0);
  }

  private static ViewGroup row(View title) {
    ViewGroup column = (ViewGroup) title.getParent();
    return (ViewGroup) ((ViewGroup) column.getChildAt(column.indexOfChild(title) + 1)).getChildAt(0);
  }

  /** One's post deleted from its row's mark. */
  private static void deleteMyPost(UserPostsActivity posts, String words) throws Exception {
    StandInAccounts.tapInWindow(LiveLabeledBinding.bind(UserPostsActivityTest.rowOf(posts, words)).imageTop);
    UserPostsActivityTest.deleteThroughMenu(posts);
    awaitUntil(() -> !UserPostsActivityTest.isShown(posts, words));
  }

  private static View withText(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
