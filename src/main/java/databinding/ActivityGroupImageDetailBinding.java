/*
 * Holds typed references to the fourteen views of the group image detail layout, fetched once
 * instead of by repeated findViewById calls. inflate builds the layout, attaching it to a parent
 * only when asked, and passes the root to bind. bind finds each view under the root in the order
 * the constructor takes them, stops at the first that is missing and throws with its resource
 * name. Otherwise it builds the binding, so a caller holding one can use every field without null
 * checks.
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
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for activity_group_image_detail.xml, written from the views that its callers use.
 */
public final class ActivityGroupImageDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the FrameLayout that bind cast the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * A ViewPager2 from androidx.viewpager2, not the older ViewPager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final MessageVideoPlayer slideLayout;

  /**
   * Declared as View, so only View methods apply without a cast.
   */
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

  /**
   * Typed TextView, unlike collapseButton, which is a plain View.
   */
  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final View collapseButton;

  @NonNull
  public final View descMask;

  @NonNull
  public final View bottomBar;

  /**
   * Only bind calls this, after every lookup succeeded, so no argument is null.
   */
  private ActivityGroupImageDetailBinding(@NonNull FrameLayout rootView, @NonNull TitleBarLayout titleBar, @NonNull ImageView ivAvatar, @NonNull ViewPager2 viewPager, @NonNull MessageVideoPlayer slideLayout, @NonNull View svDescription, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvExpand, @NonNull View collapseButton, @NonNull View descMask, @NonNull View bottomBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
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
  public static ActivityGroupImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupImageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which bind needs; with
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_group_image_detail, parent, false);
    // The parent must be present whenever attaching is asked for, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupImageDetailBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the code after the block can read which lookup failed.
    int id;
    // Checks run in a fixed order and stop at the first miss: if both tvTitle and tvContent were
    // absent, the error would name only tvTitle.
    missingId: {
      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The declared type is taken on trust from the local variable; a view of another class under
      // this id would fail with ClassCastException, not with the missing-view error.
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

      // Casting to FrameLayout assumes that is the layout's root type.
      return new ActivityGroupImageDetailBinding((FrameLayout) rootView, titleBar, ivAvatar, viewPager, slideLayout, svDescription, tvName, tvTime, tvTitle, tvContent, tvExpand, collapseButton, descMask, bottomBar);
    }
    // The id from the failed step turns into its full resource name, for example ending in
    // id/tv_expand.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
