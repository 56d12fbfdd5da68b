/*
 * Binds a ProfileBean into UserPreviewLayout and checks what the card shows and which
 * PreviewListener callbacks its views trigger. The Host listener answers isSelf from its
 * constructor argument, and it is set before bindPreview, so the card can consult it while
 * binding. Host records one name per callback in calls, in order. The tests then compare that list
 * or search the visible texts collected by texts. One test covers a card opened from
 * recommendations for another user. The other covers one's own card opened from the mine page,
 * which is expected to offer the sharing label.
 */
package com.zendator.galnoto.views;

import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zendator.shared.data.user.ProfileBean;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A previewed user's card shows who they are, and its bar acts for the host (like, or share on one's own card). */
@RunWith(RobolectricTestRunner.class)
public class UserPreviewLayoutTest {

  @Test
  public void anotherUsersCardShowsThemAndItsBarLikes() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    UserPreviewLayout layout = new UserPreviewLayout(activity);
    // isSelf answers false, so this card is bound as another user's card.
    Host host = new Host(false);
    layout.setPreviewListener(host);
    ProfileBean user = new ProfileBean();
    user.setName("Lin");
    user.setAge(25);
    user.setEducation("PKU");

    // The listener is already in place here; binding is what fills the texts and the bottom bar
    // checked below.
    layout.bindPreview(user, PreviewFrom.FROM_RECOMMEND);

    assertEquals(user, layout.getPreviewUser());
    // The expected text joins the name and the age with a comma and a space, from setName("Lin")
    // and setAge(25).
    assertTrue(texts(layout).contains("Lin, 25"));
    assertTrue(texts(layout).contains("PKU"));
    TextView bar = viewWithText(layout, "喜欢");
    assertTrue(layout.isBottomBarVisible());
    // The bar is clicked first and the school text second, so the expected list order below also
    // checks that each click reaches its own callback.
    bar.performClick();
    viewWithText(layout, "PKU").performClick();
    // List.of gives an ordered list, and equals on lists compares order and length, so an extra or
    // missing callback such as "photo" fails this check too.
    assertEquals(List.of("bottomBar", "school"), host.calls);
  }

  @Test
  public void ownCardOffersSharing() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    UserPreviewLayout layout = new UserPreviewLayout(activity);
    layout.setPreviewListener(new Host(true));
    ProfileBean me = new ProfileBean();
    me.setName("Me");

    // Host(true) makes isSelf answer true, and FROM_MINE marks the card as opened from one's own
    // page.
    layout.bindPreview(me, PreviewFrom.FROM_MINE);

    assertTrue(texts(layout).contains("分享名片"));
  }

  /**
   * Walks the tree depth-first and collects the text of each TextView whose own visibility is
   * VISIBLE. The visibility of its parents is not checked, so text inside a GONE container is
   * still collected.
   */
  private static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return out;
  }

  /**
   * Each callback appends a fixed name to calls and does nothing else. isSelf returns the
   * constructor flag, the relation status and match type are both 0, and no placeholder images are
   * given (null).
   */
  private static final class Host implements UserPreviewLayout.PreviewListener {
    final boolean self;
    final List<String> calls = new ArrayList<>();

    Host(boolean self) {
      this.self = self;
    }

    @Override public boolean isSelf() { return self; }
    @Override public int getRelationStatus() { return 0; }
    @Override public int getMatchType() { return 0; }
    @Override public Pair<Drawable, Drawable> getPlaceholderImage(String url) { return null; }
    @Override public void onPhotoSelected(int position) { calls.add("photo"); }
    @Override public void onSchoolClick() { calls.add("school"); }
    @Override public void onOtherClick() { calls.add("other"); }
    @Override public void onRefresh() { calls.add("refresh"); }
    @Override public void onPrivateAlbumClick(int index) { calls.add("album"); }
    @Override public void onPrivateAlbumPermissionClick() { calls.add("albumPermission"); }
    @Override public void onPostClick(int index) { calls.add("post"); }
    @Override public void onRestrictedClick() { calls.add("posts"); }
    @Override public void onBottomBarClick() { calls.add("bottomBar"); }
    @Override public void onShareClick() { calls.add("share"); }
    @Override public void onMoreClick() { calls.add("more"); }
    @Override public void onFollowClick(boolean isChecked) { calls.add("follow"); }
    @Override public void onFillInfoClick() { calls.add("fillInfo"); }
    @Override public void onSecondaryClick() { calls.add("secondary"); }
    @Override public void onTabSelected(int index) { calls.add("tab"); }
    @Override public void onExpandChanged(boolean expanded) { calls.add("expand"); }
  }
}
