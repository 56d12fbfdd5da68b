/*
 * Holds typed references to the eight child views of the merge_bubble_post_deleted layout: four
 * ImageViews, three TextViews and one plain View. Either inflate overload creates the layout and
 * passes its root to bind. bind looks up every ID in a fixed order and builds the instance only
 * when all are found. A missing ID ends the search and is reported by its resource name in a
 * NullPointerException, and a root that is not a FrameLayout fails at the cast.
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
 * Binding for merge_bubble_post_deleted.xml, written from the views that its callers use.
 */
public final class MergeBubblePostDeletedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDeleted;

  @NonNull
  public final TextView deletedTip;

  @NonNull
  public final ImageView ivPostDeleted;

  /**
   * This is the only field held as a plain View, so any view class under view_post_deleted passes;
   * the others must match their declared class or bind throws ClassCastException.
   */
  @NonNull
  public final View viewPostDeleted;

  @NonNull
  public final ImageView deletedIcon;

  @NonNull
  public final TextView deletedLabel;

  @NonNull
  public final ImageView ivDeletedIcon;

  @NonNull
  public final TextView tvDeletedTip;

  private MergeBubblePostDeletedBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDeleted, @NonNull TextView deletedTip, @NonNull ImageView ivPostDeleted, @NonNull View viewPostDeleted, @NonNull ImageView deletedIcon, @NonNull TextView deletedLabel, @NonNull ImageView ivDeletedIcon, @NonNull TextView tvDeletedTip) {
    this.rootView = rootView;
    this.ivDeleted = ivDeleted;
    this.deletedTip = deletedTip;
    this.ivPostDeleted = ivPostDeleted;
    this.viewPostDeleted = viewPostDeleted;
    this.deletedIcon = deletedIcon;
    this.deletedLabel = deletedLabel;
    this.ivDeletedIcon = ivDeletedIcon;
    this.tvDeletedTip = tvDeletedTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeBubblePostDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false so that inflate returns the root itself, which is then
   * attached by hand; a true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static MergeBubblePostDeletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_bubble_post_deleted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the eight checks sets id first, so the exception names the first absent view in this
   * order. For example, with iv_deleted and deleted_tip found but iv_post_deleted missing, the
   * third check breaks out and the five IDs after it are never searched.
   */
  @NonNull
  public static MergeBubblePostDeletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_deleted;
      ImageView ivDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleted == null) {
        break missingId;
      }

      id = R.id.deleted_tip;
      TextView deletedTip = ViewBindings.findChildViewById(rootView, id);
      if (deletedTip == null) {
        break missingId;
      }

      id = R.id.iv_post_deleted;
      ImageView ivPostDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivPostDeleted == null) {
        break missingId;
      }

      id = R.id.view_post_deleted;
      View viewPostDeleted = ViewBindings.findChildViewById(rootView, id);
      if (viewPostDeleted == null) {
        break missingId;
      }

      id = R.id.deleted_icon;
      ImageView deletedIcon = ViewBindings.findChildViewById(rootView, id);
      if (deletedIcon == null) {
        break missingId;
      }

      id = R.id.deleted_label;
      TextView deletedLabel = ViewBindings.findChildViewById(rootView, id);
      if (deletedLabel == null) {
        break missingId;
      }

      id = R.id.iv_deleted_icon;
      ImageView ivDeletedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletedIcon == null) {
        break missingId;
      }

      id = R.id.tv_deleted_tip;
      TextView tvDeletedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedTip == null) {
        break missingId;
      }

      return new MergeBubblePostDeletedBinding((FrameLayout) rootView, ivDeleted, deletedTip, ivPostDeleted, viewPostDeleted, deletedIcon, deletedLabel, ivDeletedIcon, tvDeletedTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
