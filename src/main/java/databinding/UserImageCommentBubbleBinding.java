/*
 * Binds the views of the user_image_comment_bubble layout: image views, text views, a waiting
 * indicator and one nested receipt binding. Both inflate overloads produce the root and pass it to
 * bind. bind looks up nineteen ids in order, wraps the v_receipt view in a ReceiptBinding, and
 * passes the results to the private constructor in the same order. A missing id stops the lookups
 * and raises a NullPointerException naming that id, so a partly filled binding is never returned.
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
 * Binding for user_image_comment_bubble.xml, written from the views that its callers use.
 */
public final class UserImageCommentBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivSelf;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final TextView tvTime;

  /**
   * Declared as plain View, so whatever view class sits under pb_waiting is accepted without a
   * narrowing cast.
   */
  @NonNull
  public final View pbWaiting;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvOtherComment;

  /**
   * Typed TextView, so the view under ll_content must be a TextView or a subclass. Otherwise the
   * assignment in bind throws ClassCastException instead of reporting a missing id.
   */
  @NonNull
  public final TextView llContent;

  @NonNull
  public final ImageView ivDeleted;

  @NonNull
  public final TextView tvDeleted;

  @NonNull
  public final TextView llOtherContent;

  @NonNull
  public final ImageView ivOtherDeleted;

  @NonNull
  public final TextView tvOtherDeleted;

  @NonNull
  public final TextView clContent;

  @NonNull
  public final TextView clOtherContent;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvOtherPrompt;

  /**
   * Nested binding for the view under v_receipt; its own child views are reached through this
   * object.
   */
  @NonNull
  public final ReceiptBinding vReceipt;

  /**
   * Parameters are positional and several neighbours share the TextView type, so bind must pass
   * them in exactly this order or views land in the wrong fields without a compile error.
   */
  private UserImageCommentBubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull ImageView ivSelf, @NonNull ImageView ivOther, @NonNull ImageView ivResend, @NonNull TextView tvTime, @NonNull View pbWaiting, @NonNull TextView tvComment, @NonNull TextView tvOtherComment, @NonNull TextView llContent, @NonNull ImageView ivDeleted, @NonNull TextView tvDeleted, @NonNull TextView llOtherContent, @NonNull ImageView ivOtherDeleted, @NonNull TextView tvOtherDeleted, @NonNull TextView clContent, @NonNull TextView clOtherContent, @NonNull TextView tvPrompt, @NonNull TextView tvOtherPrompt, @NonNull ReceiptBinding vReceipt) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivSelf = ivSelf;
    this.ivOther = ivOther;
    this.ivResend = ivResend;
    this.tvTime = tvTime;
    this.pbWaiting = pbWaiting;
    this.tvComment = tvComment;
    this.tvOtherComment = tvOtherComment;
    this.llContent = llContent;
    this.ivDeleted = ivDeleted;
    this.tvDeleted = tvDeleted;
    this.llOtherContent = llOtherContent;
    this.ivOtherDeleted = ivOtherDeleted;
    this.tvOtherDeleted = tvOtherDeleted;
    this.clContent = clContent;
    this.clOtherContent = clOtherContent;
    this.tvPrompt = tvPrompt;
    this.tvOtherPrompt = tvOtherPrompt;
    this.vReceipt = vReceipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserImageCommentBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView before bind runs.
   */
  @NonNull
  public static UserImageCommentBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_image_comment_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, never the parent, because inflate was told not to
    // attach.
    return bind(root);
  }

  @NonNull
  public static UserImageCommentBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // iv_self and iv_other are separate ids and each is required, so the layout must contain
      // both even if a caller shows only one.
      id = R.id.iv_self;
      ImageView ivSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivSelf == null) {
        break missingId;
      }

      id = R.id.iv_other;
      ImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.ivResend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      View pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_other_comment;
      TextView tvOtherComment = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherComment == null) {
        break missingId;
      }

      id = R.id.ll_content;
      TextView llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.iv_deleted;
      ImageView ivDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleted == null) {
        break missingId;
      }

      id = R.id.tv_deleted;
      TextView tvDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleted == null) {
        break missingId;
      }

      id = R.id.ll_other_content;
      TextView llOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (llOtherContent == null) {
        break missingId;
      }

      id = R.id.iv_other_deleted;
      ImageView ivOtherDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherDeleted == null) {
        break missingId;
      }

      id = R.id.tv_other_deleted;
      TextView tvOtherDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDeleted == null) {
        break missingId;
      }

      id = R.id.clContent;
      TextView clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_other_content;
      TextView clOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_other_prompt;
      TextView tvOtherPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPrompt == null) {
        break missingId;
      }

      id = R.id.v_receipt;
      View vReceipt = ViewBindings.findChildViewById(rootView, id);
      if (vReceipt == null) {
        break missingId;
      }
      // The receipt view is the last one found, so ReceiptBinding.bind runs only after all
      // eighteen other views exist; an exception from it propagates out of this method.
      ReceiptBinding binding_vReceipt = ReceiptBinding.bind(vReceipt);

      // Reached only after every lookup succeeded; the FrameLayout cast of rootView is checked
      // here.
      return new UserImageCommentBubbleBinding((FrameLayout) rootView, ivPhoto, ivSelf, ivOther, ivResend, tvTime, pbWaiting, tvComment, tvOtherComment, llContent, ivDeleted, tvDeleted, llOtherContent, ivOtherDeleted, tvOtherDeleted, clContent, clOtherContent, tvPrompt, tvOtherPrompt, binding_vReceipt);
    }
    // For example, if all views up to tv_deleted exist but ll_other_content is missing, id still
    // holds R.id.ll_other_content and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups stop at it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
