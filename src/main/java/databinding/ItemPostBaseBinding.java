/*
 * Inflates or wraps the item_post_base layout and keeps typed references to thirteen of its child
 * views under a FrameLayout root. Both inflate overloads go through bind, which finds each view by
 * its R.id in the order the fields are declared. A null result stops the search, and bind throws a
 * NullPointerException naming that ID. Fields are final and all non-null once bind returns, so
 * callers never need null checks on them.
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

import com.zendator.galnoto.R;

/**
 * Binding for item_post_base.xml, written from the views that its callers use.
 */
public final class ItemPostBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to FrameLayout, so a differently typed root
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAllWords;

  @NonNull
  public final ImageView ivAllWords;

  @NonNull
  public final TextView tvWords;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final ImageView ivSuperLike;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivComment;

  /**
   * Plain View, like vActionDivider, vExtraAction and layoutLocation, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View vTopDivider;

  @NonNull
  public final View vActionDivider;

  @NonNull
  public final View vExtraAction;

  /**
   * Typed TextView, unlike the other fields that start with v, so the view under this ID must be a
   * TextView or bind throws ClassCastException.
   */
  @NonNull
  public final TextView vExtraActionTip;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final View layoutLocation;

  /**
   * Private; only bind calls it, after confirming every view is non-null.
   */
  private ItemPostBaseBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAllWords, @NonNull ImageView ivAllWords, @NonNull TextView tvWords, @NonNull TextView tvLocation, @NonNull ImageView ivSuperLike, @NonNull ImageView ivLike, @NonNull ImageView ivComment, @NonNull View vTopDivider, @NonNull View vActionDivider, @NonNull View vExtraAction, @NonNull TextView vExtraActionTip, @NonNull TextView tvTheme, @NonNull View layoutLocation) {
    this.rootView = rootView;
    this.tvAllWords = tvAllWords;
    this.ivAllWords = ivAllWords;
    this.tvWords = tvWords;
    this.tvLocation = tvLocation;
    this.ivSuperLike = ivSuperLike;
    this.ivLike = ivLike;
    this.ivComment = ivComment;
    this.vTopDivider = vTopDivider;
    this.vActionDivider = vActionDivider;
    this.vExtraAction = vExtraAction;
    this.vExtraActionTip = vExtraActionTip;
    this.tvTheme = tvTheme;
    this.layoutLocation = layoutLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no LayoutParams are made from the root's layout attributes and
   * nothing is attached.
   */
  @NonNull
  public static ItemPostBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for LayoutParams by passing attachToRoot false, then attaches with addView if
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ItemPostBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any FrameLayout tree that holds all thirteen IDs below it can be bound, including one inflated
   * elsewhere. Each step sets id before the search, so the break leaves id pointing at the missing
   * view and the later views are never looked up.
   */
  @NonNull
  public static ItemPostBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the children of rootView, not rootView itself; the assignment
      // checks the result against TextView.
      id = R.id.tv_all_words;
      TextView tvAllWords = ViewBindings.findChildViewById(rootView, id);
      if (tvAllWords == null) {
        break missingId;
      }

      id = R.id.iv_all_words;
      ImageView ivAllWords = ViewBindings.findChildViewById(rootView, id);
      if (ivAllWords == null) {
        break missingId;
      }

      id = R.id.tv_words;
      TextView tvWords = ViewBindings.findChildViewById(rootView, id);
      if (tvWords == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.iv_super_like;
      ImageView ivSuperLike = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperLike == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.v_top_divider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      id = R.id.v_action_divider;
      View vActionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vActionDivider == null) {
        break missingId;
      }

      id = R.id.v_extra_action;
      View vExtraAction = ViewBindings.findChildViewById(rootView, id);
      if (vExtraAction == null) {
        break missingId;
      }

      id = R.id.v_extra_action_tip;
      TextView vExtraActionTip = ViewBindings.findChildViewById(rootView, id);
      if (vExtraActionTip == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.layout_location;
      View layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ItemPostBaseBinding((FrameLayout) rootView, tvAllWords, ivAllWords, tvWords, tvLocation, ivSuperLike, ivLike, ivComment, vTopDivider, vActionDivider, vExtraAction, vExtraActionTip, tvTheme, layoutLocation);
    }
    // Converts the ID to its resource name. For example, if tv_theme is absent but the eleven IDs
    // before it were found, the message ends in id/tv_theme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
