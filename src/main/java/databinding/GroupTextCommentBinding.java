/*
 * Resolves the views of the group_text_comment layout and also binds a receipt sub-layout through
 * its own ReceiptBinding instead of exposing it as a plain view. inflate creates the tree, and
 * bind walks the ids in a fixed order. bind then turns the receipt view into its nested binding
 * and passes everything to the private constructor. A missing id at any lookup ends in a
 * NullPointerException naming that id. Left and right variants of similar views are kept as
 * separate fields, each resolved from its own id.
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
 * Binding for group_text_comment.xml, written from the views that its callers use.
 */
public final class GroupTextCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View leftGroup;

  @NonNull
  public final View rightGroup;

  @NonNull
  public final View pbSending;

  @NonNull
  public final ImageView ivResend;

  /**
   * llLeftContent and llRightContent are typed TextView. The views under ll_left_content and
   * ll_right_content must therefore be TextViews, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView llLeftContent;

  @NonNull
  public final TextView tvLeftComment;

  @NonNull
  public final TextView llRightContent;

  @NonNull
  public final TextView tvRightComment;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final ImageView ivLeftGroupInvalid;

  @NonNull
  public final TextView leftGroupInvalidHint;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final ImageView ivRightGroupInvalid;

  @NonNull
  public final TextView rightGroupInvalidHint;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Holds a ReceiptBinding built in bind from the view with id receipt, not that view itself.
   */
  @NonNull
  public final ReceiptBinding receipt;

  /**
   * Parameter order must match the call in bind. Runs of TextView and ImageView parameters sit
   * side by side, so a swapped pair would compile and silently bind the wrong view.
   */
  private GroupTextCommentBinding(@NonNull FrameLayout rootView, @NonNull View leftGroup, @NonNull View rightGroup, @NonNull View pbSending, @NonNull ImageView ivResend, @NonNull TextView llLeftContent, @NonNull TextView tvLeftComment, @NonNull TextView llRightContent, @NonNull TextView tvRightComment, @NonNull TextView tvLeftTitle, @NonNull TextView tvLeftText, @NonNull ImageView ivLeftGroupInvalid, @NonNull TextView leftGroupInvalidHint, @NonNull TextView tvRightTitle, @NonNull TextView tvRightText, @NonNull ImageView ivRightGroupInvalid, @NonNull TextView rightGroupInvalidHint, @NonNull TextView tvTime, @NonNull ImageView ivPhoto, @NonNull ReceiptBinding receipt) {
    this.rootView = rootView;
    this.leftGroup = leftGroup;
    this.rightGroup = rightGroup;
    this.pbSending = pbSending;
    this.ivResend = ivResend;
    this.llLeftContent = llLeftContent;
    this.tvLeftComment = tvLeftComment;
    this.llRightContent = llRightContent;
    this.tvRightComment = tvRightComment;
    this.tvLeftTitle = tvLeftTitle;
    this.tvLeftText = tvLeftText;
    this.ivLeftGroupInvalid = ivLeftGroupInvalid;
    this.leftGroupInvalidHint = leftGroupInvalidHint;
    this.tvRightTitle = tvRightTitle;
    this.tvRightText = tvRightText;
    this.ivRightGroupInvalid = ivRightGroupInvalid;
    this.rightGroupInvalidHint = rightGroupInvalidHint;
    this.tvTime = tvTime;
    this.ivPhoto = ivPhoto;
    this.receipt = receipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTextCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTextCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value. The parent, if given, only
    // shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.group_text_comment, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this addView call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTextCommentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw below can name whichever view was absent.
    int id;
    missingId: {
      // Ids are tried top to bottom and the first absent one ends the search. For example, if both
      // tv_left_title and tvTime are missing, only tv_left_title is reported.
      id = R.id.left_group;
      View leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.right_group;
      View rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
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

      id = R.id.ll_left_content;
      TextView llLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (llLeftContent == null) {
        break missingId;
      }

      id = R.id.tv_left_comment;
      TextView tvLeftComment = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftComment == null) {
        break missingId;
      }

      id = R.id.ll_right_content;
      TextView llRightContent = ViewBindings.findChildViewById(rootView, id);
      if (llRightContent == null) {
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

      id = R.id.tv_left_text;
      TextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.iv_left_group_invalid;
      ImageView ivLeftGroupInvalid = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftGroupInvalid == null) {
        break missingId;
      }

      id = R.id.left_group_invalid_hint;
      TextView leftGroupInvalidHint = ViewBindings.findChildViewById(rootView, id);
      if (leftGroupInvalidHint == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.iv_right_group_invalid;
      ImageView ivRightGroupInvalid = ViewBindings.findChildViewById(rootView, id);
      if (ivRightGroupInvalid == null) {
        break missingId;
      }

      id = R.id.right_group_invalid_hint;
      TextView rightGroupInvalidHint = ViewBindings.findChildViewById(rootView, id);
      if (rightGroupInvalidHint == null) {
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

      // The receipt view gets the same null check as the others, so a missing receipt view is
      // reported by its id, receipt, before ReceiptBinding is involved.
      id = R.id.receipt;
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      // Runs only once the receipt view is known to exist. How a missing child inside it is
      // handled is decided by ReceiptBinding.bind, not by the labelled block here.
      ReceiptBinding binding_receipt = ReceiptBinding.bind(receipt);

      // Reached only when all 19 direct lookups succeeded and the nested receipt binding was
      // built.
      return new GroupTextCommentBinding((FrameLayout) rootView, leftGroup, rightGroup, pbSending, ivResend, llLeftContent, tvLeftComment, llRightContent, tvRightComment, tvLeftTitle, tvLeftText, ivLeftGroupInvalid, leftGroupInvalidHint, tvRightTitle, tvRightText, ivRightGroupInvalid, rightGroupInvalidHint, tvTime, ivPhoto, binding_receipt);
    }
    // The name is resolved through rootView's resources and ends in id/ followed by the entry
    // name, for example id/pb_sending.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
