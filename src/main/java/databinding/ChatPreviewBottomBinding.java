/*
 * Wraps the inflated chat_preview_bottom layout, whose root must be a FrameLayout, and exposes
 * twenty-four of its descendants: a content area with a ViewPager2 and a
 * ChatPreviewInfoScrollView, cover views, back and more buttons, title and nav sets of preview and
 * post tabs with counts and indicators, and three ViewStubs. Both inflate overloads end in bind,
 * which resolves every id in one fixed order and throws at the first one missing. All fields are
 * final and set once, so they describe the tree as it stood when bind ran.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ChatPreviewInfoScrollView;

/**
 * Binding for chat_preview_bottom.xml, written from the views that its callers use.
 */
public final class ChatPreviewBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts any class at R.id.contentLayout; callers that need a
   * specific layout type must cast it themselves.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final View titleBar;

  /**
   * bind assigns the found view to a ViewPager2 local, which casts it, so a view of another class
   * at R.id.viewPager throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The same rule applies with the app's ChatPreviewInfoScrollView: the view at R.id.scrollView
   * must be that class or a subclass.
   */
  @NonNull
  public final ChatPreviewInfoScrollView scrollView;

  @NonNull
  public final View coverMask;

  @NonNull
  public final View coverMaskOverlay;

  @NonNull
  public final View coverContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final View topContainer;

  @NonNull
  public final TextView titlePreviewTab;

  @NonNull
  public final View titlePreviewIndicator;

  @NonNull
  public final TextView titlePostTab;

  /**
   * The title and nav rows each own a post-count TextView; this class keeps no link between them,
   * so if both rows are to agree, code showing a count must set both.
   */
  @NonNull
  public final TextView titlePostCount;

  @NonNull
  public final View titlePostIndicator;

  @NonNull
  public final TextView navPreviewTab;

  @NonNull
  public final TextView navPostTab;

  @NonNull
  public final TextView navPostCount;

  @NonNull
  public final View navPreviewIndicator;

  @NonNull
  public final View navPostIndicator;

  /**
   * Refers to the stub, not to what it inflates. inflate() removes the stub from the tree and
   * returns the new view, which callers must keep, because this field keeps pointing at the
   * detached stub and a second inflate() on it throws.
   */
  @NonNull
  public final ViewStub superStub;

  @NonNull
  public final ViewStub likeStub;

  @NonNull
  public final ViewStub regardStub;

  /**
   * Private, so only bind creates instances, and only after each argument has been found. Many
   * parameters share the type View, so a swapped argument in bind's call would compile and bind
   * the wrong view.
   */
  private ChatPreviewBottomBinding(@NonNull FrameLayout rootView, @NonNull View contentLayout, @NonNull View titleBar, @NonNull ViewPager2 viewPager, @NonNull ChatPreviewInfoScrollView scrollView, @NonNull View coverMask, @NonNull View coverMaskOverlay, @NonNull View coverContainer, @NonNull ImageView coverImage, @NonNull ImageView backButton, @NonNull ImageView moreButton, @NonNull View topContainer, @NonNull TextView titlePreviewTab, @NonNull View titlePreviewIndicator, @NonNull TextView titlePostTab, @NonNull TextView titlePostCount, @NonNull View titlePostIndicator, @NonNull TextView navPreviewTab, @NonNull TextView navPostTab, @NonNull TextView navPostCount, @NonNull View navPreviewIndicator, @NonNull View navPostIndicator, @NonNull ViewStub superStub, @NonNull ViewStub likeStub, @NonNull ViewStub regardStub) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
    this.scrollView = scrollView;
    this.coverMask = coverMask;
    this.coverMaskOverlay = coverMaskOverlay;
    this.coverContainer = coverContainer;
    this.coverImage = coverImage;
    this.backButton = backButton;
    this.moreButton = moreButton;
    this.topContainer = topContainer;
    this.titlePreviewTab = titlePreviewTab;
    this.titlePreviewIndicator = titlePreviewIndicator;
    this.titlePostTab = titlePostTab;
    this.titlePostCount = titlePostCount;
    this.titlePostIndicator = titlePostIndicator;
    this.navPreviewTab = navPreviewTab;
    this.navPostTab = navPostTab;
    this.navPostCount = navPostCount;
    this.navPreviewIndicator = navPreviewIndicator;
    this.navPostIndicator = navPostIndicator;
    this.superStub = superStub;
    this.likeStub = likeStub;
    this.regardStub = regardStub;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, matching the cast bind applies to the
   * root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPreviewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams, so
    // they are dropped until the caller gives the root a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPreviewBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the root gets LayoutParams of parent's type; attaching is left to
    // addView so the inflater returns the layout root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.chat_preview_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPreviewBottomBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block, skipping the constructor and reaching
    // the throw with id holding the failed id. The order of lookups therefore decides which id is
    // reported when several are missing.
    missingId: {
      // Worked case: if contentLayout and regard_stub are both absent, bind stops here and the
      // message names only contentLayout.
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ChatPreviewInfoScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.cover_mask;
      View coverMask = ViewBindings.findChildViewById(rootView, id);
      if (coverMask == null) {
        break missingId;
      }

      id = R.id.cover_mask_overlay;
      View coverMaskOverlay = ViewBindings.findChildViewById(rootView, id);
      if (coverMaskOverlay == null) {
        break missingId;
      }

      id = R.id.cover_container;
      View coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.top_container;
      View topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.title_preview_tab;
      TextView titlePreviewTab = ViewBindings.findChildViewById(rootView, id);
      if (titlePreviewTab == null) {
        break missingId;
      }

      id = R.id.title_preview_indicator;
      View titlePreviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titlePreviewIndicator == null) {
        break missingId;
      }

      id = R.id.title_post_tab;
      TextView titlePostTab = ViewBindings.findChildViewById(rootView, id);
      if (titlePostTab == null) {
        break missingId;
      }

      id = R.id.title_post_count;
      TextView titlePostCount = ViewBindings.findChildViewById(rootView, id);
      if (titlePostCount == null) {
        break missingId;
      }

      id = R.id.title_post_indicator;
      View titlePostIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titlePostIndicator == null) {
        break missingId;
      }

      id = R.id.nav_preview_tab;
      TextView navPreviewTab = ViewBindings.findChildViewById(rootView, id);
      if (navPreviewTab == null) {
        break missingId;
      }

      id = R.id.nav_post_tab;
      TextView navPostTab = ViewBindings.findChildViewById(rootView, id);
      if (navPostTab == null) {
        break missingId;
      }

      id = R.id.nav_post_count;
      TextView navPostCount = ViewBindings.findChildViewById(rootView, id);
      if (navPostCount == null) {
        break missingId;
      }

      id = R.id.nav_preview_indicator;
      View navPreviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (navPreviewIndicator == null) {
        break missingId;
      }

      id = R.id.nav_post_indicator;
      View navPostIndicator = ViewBindings.findChildViewById(rootView, id);
      if (navPostIndicator == null) {
        break missingId;
      }

      // The stubs are checked last; once a stub has inflated it is no longer in the tree, so
      // calling bind again on the same root fails at that stub's lookup.
      id = R.id.super_stub;
      ViewStub superStub = ViewBindings.findChildViewById(rootView, id);
      if (superStub == null) {
        break missingId;
      }

      id = R.id.like_stub;
      ViewStub likeStub = ViewBindings.findChildViewById(rootView, id);
      if (likeStub == null) {
        break missingId;
      }

      id = R.id.regard_stub;
      ViewStub regardStub = ViewBindings.findChildViewById(rootView, id);
      if (regardStub == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups found a view; the FrameLayout cast comes after
      // them, so a missing id is always reported before a wrong root class.
      return new ChatPreviewBottomBinding((FrameLayout) rootView, contentLayout, titleBar, viewPager, scrollView, coverMask, coverMaskOverlay, coverContainer, coverImage, backButton, moreButton, topContainer, titlePreviewTab, titlePreviewIndicator, titlePostTab, titlePostCount, titlePostIndicator, navPreviewTab, navPostTab, navPostCount, navPreviewIndicator, navPostIndicator, superStub, likeStub, regardStub);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
