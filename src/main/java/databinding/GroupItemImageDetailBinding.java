/*
 * Holds typed references to the views of the group_item_image_detail layout, so callers look each
 * view up only once. Both inflate overloads build the view tree and pass its root to bind. bind is
 * the one place that resolves every child id, checks that each view is present and calls the
 * private constructor. Every field is final and set once there, so a binding always points into
 * one fixed view tree, whose FrameLayout top is returned by getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.MessageVideoPlayer;
import com.zendator.galnoto.views.SlideRightDownConstraintLayout;
import com.zendator.galnoto.views.TitleBarLayout;
import com.zendator.library.views.photo.PhotoView;

/**
 * Binding for group_item_image_detail.xml, written from the views that its callers use.
 */
public final class GroupItemImageDetailBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts whatever view it receives to FrameLayout, so a root of
   * any other class fails with ClassCastException at that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get View methods such as visibility and click handling, and
   * would need their own cast for anything narrower.
   */
  @NonNull
  public final View icon;

  @NonNull
  public final TextView emojiText1;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView emojiText2;

  /**
   * Typed as SlideRightDownConstraintLayout, so the view under contentLayout must be that class or
   * a subclass. Otherwise the assignment in bind throws ClassCastException instead of taking the
   * missing-id path.
   */
  @NonNull
  public final SlideRightDownConstraintLayout contentLayout;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final View scrollView;

  @NonNull
  public final TextView emojiText3;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PhotoView ivImage;

  /**
   * pager and viewPager are two distinct ViewPager2 views resolved from different ids. Code that
   * drives paging must use the one it means, because adapters and positions are not shared between
   * them.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final MessageVideoPlayer slideLayout;

  @NonNull
  public final View svDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final View collapseButton;

  @NonNull
  public final View descMask;

  @NonNull
  public final View bottomBar;

  /**
   * Called only from bind, and it stores each argument unchanged. Many neighbouring parameters
   * share the type TextView or View, so a swapped argument in bind would still compile but bind
   * the wrong view.
   */
  private GroupItemImageDetailBinding(@NonNull FrameLayout rootView, @NonNull View icon, @NonNull TextView emojiText1, @NonNull TextView text3, @NonNull TextView emojiText2, @NonNull SlideRightDownConstraintLayout contentLayout, @NonNull TitleBarLayout titleBar, @NonNull View scrollView, @NonNull TextView emojiText3, @NonNull View divider1, @NonNull TextView titleText, @NonNull PhotoView ivImage, @NonNull ViewPager2 pager, @NonNull View divider3, @NonNull ImageView ivAvatar, @NonNull ViewPager2 viewPager, @NonNull MessageVideoPlayer slideLayout, @NonNull View svDescription, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvExpand, @NonNull View collapseButton, @NonNull View descMask, @NonNull View bottomBar) {
    this.rootView = rootView;
    this.icon = icon;
    this.emojiText1 = emojiText1;
    this.text3 = text3;
    this.emojiText2 = emojiText2;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.emojiText3 = emojiText3;
    this.divider1 = divider1;
    this.titleText = titleText;
    this.ivImage = ivImage;
    this.pager = pager;
    this.divider3 = divider3;
    this.ivAvatar = ivAvatar;
    this.viewPager = viewPager;
    this.slideLayout = slideLayout;
    this.svDescription = svDescription;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvExpand = tvExpand;
    this.collapseButton = collapseButton;
    this.descMask = descMask;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are generated for the root from its layout attributes
    // until the root is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemImageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated root rather than the parent.
    // parent only shapes the root's LayoutParams, and the attach happens separately below.
    View root = inflater.inflate(R.layout.group_item_image_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemImageDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the absent view, and
    // the error message below relies on that.
    int id;
    // Labelled block: each failed lookup breaks out to the throw that follows, and only a complete
    // pass reaches the return inside.
    missingId: {
      id = R.id.icon;
      // findChildViewById searches the descendants of rootView, not rootView itself. Lookups run
      // in this order and stop at the first absent id, so when several views are missing only the
      // earliest one is reported.
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.emoji_text1;
      TextView emojiText1 = ViewBindings.findChildViewById(rootView, id);
      if (emojiText1 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.emoji_text2;
      TextView emojiText2 = ViewBindings.findChildViewById(rootView, id);
      if (emojiText2 == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The generic result takes the local variable's type. A view of another class under this id
      // therefore throws ClassCastException here, rather than counting as missing.
      SlideRightDownConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.emoji_text3;
      TextView emojiText3 = ViewBindings.findChildViewById(rootView, id);
      if (emojiText3 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ivImage;
      PhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.slide_layout;
      MessageVideoPlayer slideLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideLayout == null) {
        break missingId;
      }

      id = R.id.sv_description;
      View svDescription = ViewBindings.findChildViewById(rootView, id);
      if (svDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.collapse_button;
      View collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.desc_mask;
      View descMask = ViewBindings.findChildViewById(rootView, id);
      if (descMask == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view. The result wraps the same view objects that
      // were found, without copying them.
      return new GroupItemImageDetailBinding((FrameLayout) rootView, icon, emojiText1, text3, emojiText2, contentLayout, titleBar, scrollView, emojiText3, divider1, titleText, ivImage, pager, divider3, ivAvatar, viewPager, slideLayout, svDescription, tvName, tvTime, tvTitle, tvContent, tvExpand, collapseButton, descMask, bottomBar);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // tv_expand is reported by a name ending in id/tv_expand, not by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is signalled as NullPointerException, and no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
