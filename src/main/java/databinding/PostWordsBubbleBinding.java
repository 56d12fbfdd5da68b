/*
 * Gives callers typed references to the views of the post_words_bubble layout. inflate creates the
 * tree and passes it to bind, which looks up 17 IDs in order, wraps the layout_receipt child in a
 * ReceiptBinding, and builds the instance through the private constructor. The first ID that
 * cannot be found ends binding with a NullPointerException naming it, so callers never see a
 * partly bound object.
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
 * Binding for post_words_bubble.xml, written from the views that its callers use.
 */
public final class PostWordsBubbleBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageView, so the view under ivPhoto must be an ImageView or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvLeftContent;

  @NonNull
  public final TextView tvLeftComment;

  @NonNull
  public final ImageView ivLeftReaction;

  @NonNull
  public final TextView tvRightContent;

  @NonNull
  public final TextView tvRightComment;

  @NonNull
  public final ImageView ivRightReaction;

  @NonNull
  public final ImageView ivRightDeleted;

  @NonNull
  public final TextView rightDeletedHint;

  /**
   * Plain View; bind checks only that a view with pb_sending exists, not its class.
   */
  @NonNull
  public final View pbSending;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final TextView leftLikeTip;

  @NonNull
  public final ImageView ivLeftDeleted;

  @NonNull
  public final TextView leftDeletedHint;

  @NonNull
  public final TextView rightLikeTip;

  @NonNull
  public final TextView tvTime;

  /**
   * A nested binding built from the layout_receipt child rather than the view itself.
   */
  @NonNull
  public final ReceiptBinding layoutReceipt;

  /**
   * Fields are filled by position, and several arguments share the types TextView or ImageView, so
   * swapping two of the same type would still compile; the argument order in bind must match.
   */
  private PostWordsBubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull TextView tvLeftContent, @NonNull TextView tvLeftComment, @NonNull ImageView ivLeftReaction, @NonNull TextView tvRightContent, @NonNull TextView tvRightComment, @NonNull ImageView ivRightReaction, @NonNull ImageView ivRightDeleted, @NonNull TextView rightDeletedHint, @NonNull View pbSending, @NonNull ImageView ivResend, @NonNull TextView leftLikeTip, @NonNull ImageView ivLeftDeleted, @NonNull TextView leftDeletedHint, @NonNull TextView rightLikeTip, @NonNull TextView tvTime, @NonNull ReceiptBinding layoutReceipt) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvLeftContent = tvLeftContent;
    this.tvLeftComment = tvLeftComment;
    this.ivLeftReaction = ivLeftReaction;
    this.tvRightContent = tvRightContent;
    this.tvRightComment = tvRightComment;
    this.ivRightReaction = ivRightReaction;
    this.ivRightDeleted = ivRightDeleted;
    this.rightDeletedHint = rightDeletedHint;
    this.pbSending = pbSending;
    this.ivResend = ivResend;
    this.leftLikeTip = leftLikeTip;
    this.ivLeftDeleted = ivLeftDeleted;
    this.leftDeletedHint = leftDeletedHint;
    this.rightLikeTip = rightLikeTip;
    this.tvTime = tvTime;
    this.layoutReceipt = layoutReceipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostWordsBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes on the XML root are not turned into layout params and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostWordsBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached with attachToRoot false; addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.post_words_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostWordsBubbleBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup leaves this labeled block for the throw below; findChildViewById searches
    // the root's children, not the root.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_left_content;
      TextView tvLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftContent == null) {
        break missingId;
      }

      id = R.id.tv_left_comment;
      TextView tvLeftComment = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftComment == null) {
        break missingId;
      }

      id = R.id.iv_left_reaction;
      ImageView ivLeftReaction = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftReaction == null) {
        break missingId;
      }

      id = R.id.tv_right_content;
      TextView tvRightContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRightContent == null) {
        break missingId;
      }

      id = R.id.tv_right_comment;
      TextView tvRightComment = ViewBindings.findChildViewById(rootView, id);
      if (tvRightComment == null) {
        break missingId;
      }

      id = R.id.iv_right_reaction;
      ImageView ivRightReaction = ViewBindings.findChildViewById(rootView, id);
      if (ivRightReaction == null) {
        break missingId;
      }

      id = R.id.iv_right_deleted;
      ImageView ivRightDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDeleted == null) {
        break missingId;
      }

      id = R.id.right_deleted_hint;
      TextView rightDeletedHint = ViewBindings.findChildViewById(rootView, id);
      if (rightDeletedHint == null) {
        break missingId;
      }

      id = R.id.pb_sending;
      View pbSending = ViewBindings.findChildViewById(rootView, id);
      if (pbSending == null) {
        break missingId;
      }

      id = R.id.ivResend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.left_like_tip;
      TextView leftLikeTip = ViewBindings.findChildViewById(rootView, id);
      if (leftLikeTip == null) {
        break missingId;
      }

      id = R.id.iv_left_deleted;
      ImageView ivLeftDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDeleted == null) {
        break missingId;
      }

      id = R.id.left_deleted_hint;
      TextView leftDeletedHint = ViewBindings.findChildViewById(rootView, id);
      if (leftDeletedHint == null) {
        break missingId;
      }

      id = R.id.right_like_tip;
      TextView rightLikeTip = ViewBindings.findChildViewById(rootView, id);
      if (rightLikeTip == null) {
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
      // Runs only after all 16 other lookups have succeeded, because layout_receipt is checked
      // last.
      ReceiptBinding binding_layoutReceipt = ReceiptBinding.bind(layoutReceipt);

      // The cast requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException.
      return new PostWordsBubbleBinding((FrameLayout) rootView, ivPhoto, tvLeftContent, tvLeftComment, ivLeftReaction, tvRightContent, tvRightComment, ivRightReaction, ivRightDeleted, rightDeletedHint, pbSending, ivResend, leftLikeTip, ivLeftDeleted, leftDeletedHint, rightLikeTip, tvTime, binding_layoutReceipt);
    }
    // Only the first absent ID is reported; for example, with both iv_right_deleted and
    // left_like_tip missing, the message names iv_right_deleted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
