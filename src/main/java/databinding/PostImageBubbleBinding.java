/*
 * Binds the post_image_bubble layout to a holder for its root FrameLayout, twenty-six child views
 * and one nested ReceiptBinding. Eleven of the views come in Left/Right pairs with matching types,
 * such as tvDurationLeft and tvDurationRight; ivPhoto, progressBar, ivResend and tvTime stand
 * alone. The inflate overloads build the tree and call bind. bind resolves every id in a fixed
 * order, wraps layout_receipt in its own binding, and returns a holder whose fields are all
 * non-null, or throws on the first id that is missing.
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
 * Binding for post_image_bubble.xml, written from the views that its callers use.
 */
public final class PostImageBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPostLeft;

  @NonNull
  public final TextView tvCommentLeft;

  @NonNull
  public final ImageView ivLikeLeft;

  /**
   * layoutReactionLeft, groupVideoLeft and viewMaskLeft, like their Right counterparts, are held
   * as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View layoutReactionLeft;

  @NonNull
  public final ImageView ivPostRight;

  @NonNull
  public final TextView tvImageCountRight;

  @NonNull
  public final View groupVideoRight;

  @NonNull
  public final TextView tvCommentRight;

  @NonNull
  public final ImageView ivLikeRight;

  @NonNull
  public final View layoutReactionRight;

  @NonNull
  public final ImageView ivDeletedRight;

  @NonNull
  public final TextView tvDeletedRight;

  /**
   * progressBar is typed only as View; code that sets progress on it must cast to the concrete
   * widget class.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final TextView tvImageCountLeft;

  @NonNull
  public final ImageView ivPlayLeft;

  @NonNull
  public final TextView tvDurationLeft;

  @NonNull
  public final View viewMaskLeft;

  @NonNull
  public final ImageView ivDeletedLeft;

  @NonNull
  public final TextView tvDeletedLeft;

  @NonNull
  public final View groupVideoLeft;

  @NonNull
  public final ImageView ivPlayRight;

  @NonNull
  public final TextView tvDurationRight;

  @NonNull
  public final View viewMaskRight;

  @NonNull
  public final TextView tvTime;

  /**
   * Holds the nested binding for the layout_receipt child rather than the View itself, so the
   * receipt's inner views are reached through ReceiptBinding's fields.
   */
  @NonNull
  public final ReceiptBinding layoutReceipt;

  /**
   * Private; bind is the only way in, and it passes the arguments in the same order as the fields
   * are declared.
   */
  private PostImageBubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull ImageView ivPostLeft, @NonNull TextView tvCommentLeft, @NonNull ImageView ivLikeLeft, @NonNull View layoutReactionLeft, @NonNull ImageView ivPostRight, @NonNull TextView tvImageCountRight, @NonNull View groupVideoRight, @NonNull TextView tvCommentRight, @NonNull ImageView ivLikeRight, @NonNull View layoutReactionRight, @NonNull ImageView ivDeletedRight, @NonNull TextView tvDeletedRight, @NonNull View progressBar, @NonNull ImageView ivResend, @NonNull TextView tvImageCountLeft, @NonNull ImageView ivPlayLeft, @NonNull TextView tvDurationLeft, @NonNull View viewMaskLeft, @NonNull ImageView ivDeletedLeft, @NonNull TextView tvDeletedLeft, @NonNull View groupVideoLeft, @NonNull ImageView ivPlayRight, @NonNull TextView tvDurationRight, @NonNull View viewMaskRight, @NonNull TextView tvTime, @NonNull ReceiptBinding layoutReceipt) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivPostLeft = ivPostLeft;
    this.tvCommentLeft = tvCommentLeft;
    this.ivLikeLeft = ivLikeLeft;
    this.layoutReactionLeft = layoutReactionLeft;
    this.ivPostRight = ivPostRight;
    this.tvImageCountRight = tvImageCountRight;
    this.groupVideoRight = groupVideoRight;
    this.tvCommentRight = tvCommentRight;
    this.ivLikeRight = ivLikeRight;
    this.layoutReactionRight = layoutReactionRight;
    this.ivDeletedRight = ivDeletedRight;
    this.tvDeletedRight = tvDeletedRight;
    this.progressBar = progressBar;
    this.ivResend = ivResend;
    this.tvImageCountLeft = tvImageCountLeft;
    this.ivPlayLeft = ivPlayLeft;
    this.tvDurationLeft = tvDurationLeft;
    this.viewMaskLeft = viewMaskLeft;
    this.ivDeletedLeft = ivDeletedLeft;
    this.tvDeletedLeft = tvDeletedLeft;
    this.groupVideoLeft = groupVideoLeft;
    this.ivPlayRight = ivPlayRight;
    this.tvDurationRight = tvDurationRight;
    this.viewMaskRight = viewMaskRight;
    this.tvTime = tvTime;
    this.layoutReceipt = layoutReceipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostImageBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostImageBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater, so bind always receives the layout root; the
    // view is attached afterwards only when the flag is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.post_image_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostImageBubbleBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that the failure path can name the first missing view.
    int id;
    // The lookups are not grouped by side. tv_image_count_right is the seventh lookup while
    // tv_image_count_left is the seventeenth, so if both are missing the error names only the
    // Right one.
    missingId: {
      // ivPhoto, ivResend, tvTime and layout_receipt are also looked up in the book bubble layout.
      // Each bind searches only below its own root, so the shared ids cannot pick up a view from
      // another item.
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_post_left;
      ImageView ivPostLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivPostLeft == null) {
        break missingId;
      }

      id = R.id.tv_comment_left;
      TextView tvCommentLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentLeft == null) {
        break missingId;
      }

      id = R.id.iv_like_left;
      ImageView ivLikeLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeLeft == null) {
        break missingId;
      }

      id = R.id.layout_reaction_left;
      View layoutReactionLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutReactionLeft == null) {
        break missingId;
      }

      id = R.id.iv_post_right;
      ImageView ivPostRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPostRight == null) {
        break missingId;
      }

      id = R.id.tv_image_count_right;
      TextView tvImageCountRight = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCountRight == null) {
        break missingId;
      }

      id = R.id.group_video_right;
      View groupVideoRight = ViewBindings.findChildViewById(rootView, id);
      if (groupVideoRight == null) {
        break missingId;
      }

      id = R.id.tv_comment_right;
      TextView tvCommentRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentRight == null) {
        break missingId;
      }

      id = R.id.iv_like_right;
      ImageView ivLikeRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeRight == null) {
        break missingId;
      }

      id = R.id.layout_reaction_right;
      View layoutReactionRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutReactionRight == null) {
        break missingId;
      }

      id = R.id.iv_deleted_right;
      ImageView ivDeletedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletedRight == null) {
        break missingId;
      }

      id = R.id.tv_deleted_right;
      TextView tvDeletedRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedRight == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivResend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.tv_image_count_left;
      TextView tvImageCountLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCountLeft == null) {
        break missingId;
      }

      id = R.id.iv_play_left;
      ImageView ivPlayLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayLeft == null) {
        break missingId;
      }

      id = R.id.tv_duration_left;
      TextView tvDurationLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLeft == null) {
        break missingId;
      }

      id = R.id.view_mask_left;
      View viewMaskLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskLeft == null) {
        break missingId;
      }

      id = R.id.iv_deleted_left;
      ImageView ivDeletedLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletedLeft == null) {
        break missingId;
      }

      id = R.id.tv_deleted_left;
      TextView tvDeletedLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedLeft == null) {
        break missingId;
      }

      id = R.id.group_video_left;
      View groupVideoLeft = ViewBindings.findChildViewById(rootView, id);
      if (groupVideoLeft == null) {
        break missingId;
      }

      id = R.id.iv_play_right;
      ImageView ivPlayRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayRight == null) {
        break missingId;
      }

      id = R.id.tv_duration_right;
      TextView tvDurationRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationRight == null) {
        break missingId;
      }

      id = R.id.view_mask_right;
      View viewMaskRight = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskRight == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.layout_receipt;
      View layoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceipt == null) {
        break missingId;
      }
      // Runs only after every other lookup has succeeded. An exception from ReceiptBinding.bind
      // passes straight through this method.
      ReceiptBinding binding_layoutReceipt = ReceiptBinding.bind(layoutReceipt);

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException even though
      // all children were found.
      return new PostImageBubbleBinding((FrameLayout) rootView, ivPhoto, ivPostLeft, tvCommentLeft, ivLikeLeft, layoutReactionLeft, ivPostRight, tvImageCountRight, groupVideoRight, tvCommentRight, ivLikeRight, layoutReactionRight, ivDeletedRight, tvDeletedRight, progressBar, ivResend, tvImageCountLeft, ivPlayLeft, tvDurationLeft, viewMaskLeft, ivDeletedLeft, tvDeletedLeft, groupVideoLeft, ivPlayRight, tvDurationRight, viewMaskRight, tvTime, binding_layoutReceipt);
    }
    // Resolves the failing id to a name of the form package:id/entry; for example, a missing
    // view_mask_right yields a name ending in id/view_mask_right.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, so callers catching the failure must
    // expect that type rather than a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
