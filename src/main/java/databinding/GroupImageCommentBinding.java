/*
 * Binds the group_image_comment layout: text and image views named for a left and a right side,
 * deleted markers, titles and comments, a sending indicator, a resend icon, a time text, a photo
 * and an included receipt section. bind resolves eighteen plain views by id in order. It then
 * hands the view found under R.id.layout_receipt to ReceiptBinding.bind so that section is exposed
 * as a nested binding. Every lookup must succeed. The first missing id aborts with a
 * NullPointerException naming it, and ReceiptBinding.bind is then never called.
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
 * Binding for group_image_comment.xml, written from the views that its callers use.
 */
public final class GroupImageCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View groupLeft;

  @NonNull
  public final View groupRight;

  @NonNull
  public final ImageView ivRightDeleted;

  @NonNull
  public final TextView tvRightDeleted;

  /**
   * Bound from R.id.fl_right_title and cast to TextView at the assignment in bind, so the layout
   * must have a TextView or subclass under that id.
   */
  @NonNull
  public final TextView flRightTitle;

  /**
   * Held as plain View, so whatever view class the layout uses under R.id.pb_sending is accepted.
   */
  @NonNull
  public final View pbSending;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final ImageView ivLeftImage;

  @NonNull
  public final TextView tvLeftComment;

  @NonNull
  public final TextView flLeftTitle;

  @NonNull
  public final TextView tvLeftDeleted;

  @NonNull
  public final ImageView ivLeftDeleted;

  @NonNull
  public final ImageView ivRightImage;

  @NonNull
  public final TextView tvRightComment;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * A nested binding rather than a view: bind wraps the view under R.id.layout_receipt with
   * ReceiptBinding.bind, so callers reach that section through ReceiptBinding instead of a raw
   * view.
   */
  @NonNull
  public final ReceiptBinding layoutReceipt;

  /**
   * Takes twenty arguments: the root first, then the eighteen views in lookup order, then the
   * receipt binding last. Several adjacent arguments share a type, so a swapped pair would still
   * compile.
   */
  private GroupImageCommentBinding(@NonNull FrameLayout rootView, @NonNull View groupLeft, @NonNull View groupRight, @NonNull ImageView ivRightDeleted, @NonNull TextView tvRightDeleted, @NonNull TextView flRightTitle, @NonNull View pbSending, @NonNull ImageView ivResend, @NonNull ImageView ivLeftImage, @NonNull TextView tvLeftComment, @NonNull TextView flLeftTitle, @NonNull TextView tvLeftDeleted, @NonNull ImageView ivLeftDeleted, @NonNull ImageView ivRightImage, @NonNull TextView tvRightComment, @NonNull TextView tvLeftTitle, @NonNull TextView tvRightTitle, @NonNull TextView tvTime, @NonNull ImageView ivPhoto, @NonNull ReceiptBinding layoutReceipt) {
    this.rootView = rootView;
    this.groupLeft = groupLeft;
    this.groupRight = groupRight;
    this.ivRightDeleted = ivRightDeleted;
    this.tvRightDeleted = tvRightDeleted;
    this.flRightTitle = flRightTitle;
    this.pbSending = pbSending;
    this.ivResend = ivResend;
    this.ivLeftImage = ivLeftImage;
    this.tvLeftComment = tvLeftComment;
    this.flLeftTitle = flLeftTitle;
    this.tvLeftDeleted = tvLeftDeleted;
    this.ivLeftDeleted = ivLeftDeleted;
    this.ivRightImage = ivRightImage;
    this.tvRightComment = tvRightComment;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightTitle = tvRightTitle;
    this.tvTime = tvTime;
    this.ivPhoto = ivPhoto;
    this.layoutReceipt = layoutReceipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupImageCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupImageCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind receives the group_image_comment root itself; the optional addView
    // follows.
    View root = inflater.inflate(R.layout.group_image_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupImageCommentBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved across all nineteen lookups, including layout_receipt, so a
    // missing receipt section is reported the same way as a missing view.
    int id;
    missingId: {
      id = R.id.group_left;
      View groupLeft = ViewBindings.findChildViewById(rootView, id);
      if (groupLeft == null) {
        break missingId;
      }

      id = R.id.group_right;
      View groupRight = ViewBindings.findChildViewById(rootView, id);
      if (groupRight == null) {
        break missingId;
      }

      id = R.id.iv_right_deleted;
      ImageView ivRightDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDeleted == null) {
        break missingId;
      }

      id = R.id.tv_right_deleted;
      TextView tvRightDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDeleted == null) {
        break missingId;
      }

      id = R.id.fl_right_title;
      TextView flRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (flRightTitle == null) {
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

      id = R.id.iv_left_image;
      ImageView ivLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftImage == null) {
        break missingId;
      }

      id = R.id.tv_left_comment;
      TextView tvLeftComment = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftComment == null) {
        break missingId;
      }

      id = R.id.fl_left_title;
      TextView flLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (flLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_deleted;
      TextView tvLeftDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDeleted == null) {
        break missingId;
      }

      id = R.id.iv_left_deleted;
      ImageView ivLeftDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDeleted == null) {
        break missingId;
      }

      id = R.id.iv_right_image;
      ImageView ivRightImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage == null) {
        break missingId;
      }

      id = R.id.tv_right_comment;
      TextView tvRightComment = ViewBindings.findChildViewById(rootView, id);
      if (tvRightComment == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layout_receipt;
      // Fetched as a plain View first so its absence can be reported through the same break; only
      // then is it handed to ReceiptBinding.bind.
      View layoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceipt == null) {
        break missingId;
      }
      // No catch surrounds this call, so any exception from ReceiptBinding.bind propagates as it
      // is, not through this method's missing-id message.
      ReceiptBinding binding_layoutReceipt = ReceiptBinding.bind(layoutReceipt);

      return new GroupImageCommentBinding((FrameLayout) rootView, groupLeft, groupRight, ivRightDeleted, tvRightDeleted, flRightTitle, pbSending, ivResend, ivLeftImage, tvLeftComment, flLeftTitle, tvLeftDeleted, ivLeftDeleted, ivRightImage, tvRightComment, tvLeftTitle, tvRightTitle, tvTime, ivPhoto, binding_layoutReceipt);
    }
    // Example: if the eighteen views are found but layout_receipt is not, id is
    // R.id.layout_receipt here and ReceiptBinding.bind was never called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
