/*
 * Inflates or wraps the user-status comment layout and exposes its FrameLayout root, sixteen
 * required child views and a nested ReceiptBinding for the included receipt. Both inflate
 * overloads end in bind, which looks the views up in a fixed order, binds the receipt last and
 * throws on the first absent view, so every field is non-null once a binding exists. Most fields
 * come in matching left and right sets, each with a group, default icon, icon text, description
 * and comment view.
 */
package ra;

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
import databinding.ReceiptBinding;

import com.zendator.galnoto.R;

/**
 * Binding for user_status_comment.xml, written from the views that its callers use.
 */
public final class UserStatusCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * The field is a TextView despite its prefix; bind casts whatever view carries cl_left_content
   * to TextView.
   */
  @NonNull
  public final TextView clLeftContent;

  @NonNull
  public final TextView clRightContent;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View progressBar;

  @NonNull
  public final View groupLeft;

  @NonNull
  public final View groupRight;

  @NonNull
  public final ImageView leftDefaultIcon;

  @NonNull
  public final TextView tvLeftIcon;

  @NonNull
  public final TextView tvLeftDesc;

  @NonNull
  public final TextView tvLeftComment;

  @NonNull
  public final ImageView rightDefaultIcon;

  @NonNull
  public final TextView tvRightIcon;

  @NonNull
  public final TextView tvRightDesc;

  @NonNull
  public final TextView tvRightComment;

  /**
   * Holds a binding of the included receipt rather than the raw View; the raw view exists only
   * inside bind.
   */
  @NonNull
  public final ReceiptBinding receipt;

  private UserStatusCommentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull TextView clLeftContent, @NonNull TextView clRightContent, @NonNull ImageView ivResend, @NonNull TextView tvTime, @NonNull View progressBar, @NonNull View groupLeft, @NonNull View groupRight, @NonNull ImageView leftDefaultIcon, @NonNull TextView tvLeftIcon, @NonNull TextView tvLeftDesc, @NonNull TextView tvLeftComment, @NonNull ImageView rightDefaultIcon, @NonNull TextView tvRightIcon, @NonNull TextView tvRightDesc, @NonNull TextView tvRightComment, @NonNull ReceiptBinding receipt) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.clLeftContent = clLeftContent;
    this.clRightContent = clRightContent;
    this.ivResend = ivResend;
    this.tvTime = tvTime;
    this.progressBar = progressBar;
    this.groupLeft = groupLeft;
    this.groupRight = groupRight;
    this.leftDefaultIcon = leftDefaultIcon;
    this.tvLeftIcon = tvLeftIcon;
    this.tvLeftDesc = tvLeftDesc;
    this.tvLeftComment = tvLeftComment;
    this.rightDefaultIcon = rightDefaultIcon;
    this.tvRightIcon = tvRightIcon;
    this.tvRightDesc = tvRightDesc;
    this.tvRightComment = tvRightComment;
    this.receipt = receipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserStatusCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserStatusCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params; the add happens below,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_status_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserStatusCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first absent view: if
    // tv_left_icon is missing, the lookups from tv_left_desc onward never run and the exception
    // names tv_left_icon.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.cl_left_content;
      TextView clLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (clLeftContent == null) {
        break missingId;
      }

      // This ID is camelCase while its left counterpart is cl_left_content; each constant must
      // match the layout's own spelling.
      id = R.id.clRightContent;
      TextView clRightContent = ViewBindings.findChildViewById(rootView, id);
      if (clRightContent == null) {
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

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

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

      id = R.id.left_default_icon;
      // findChildViewById is generic, so a view of another type under this ID fails with
      // ClassCastException on assignment, not with the missing-view message.
      ImageView leftDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftDefaultIcon == null) {
        break missingId;
      }

      id = R.id.tv_left_icon;
      TextView tvLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftIcon == null) {
        break missingId;
      }

      id = R.id.tv_left_desc;
      TextView tvLeftDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDesc == null) {
        break missingId;
      }

      id = R.id.tv_left_comment;
      TextView tvLeftComment = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftComment == null) {
        break missingId;
      }

      id = R.id.right_default_icon;
      ImageView rightDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightDefaultIcon == null) {
        break missingId;
      }

      id = R.id.tv_right_icon;
      TextView tvRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_right_desc;
      TextView tvRightDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDesc == null) {
        break missingId;
      }

      id = R.id.tv_right_comment;
      TextView tvRightComment = ViewBindings.findChildViewById(rootView, id);
      if (tvRightComment == null) {
        break missingId;
      }

      id = R.id.receipt;
      // The receipt is first found as a plain View so that a missing include is reported by name
      // like the others.
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      // Runs only after all seventeen lookups have succeeded; a failure inside ReceiptBinding.bind
      // is not caught here and reaches the caller as is.
      ReceiptBinding binding_receipt = ReceiptBinding.bind(receipt);

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new UserStatusCommentBinding((FrameLayout) rootView, ivPhoto, clLeftContent, clRightContent, ivResend, tvTime, progressBar, groupLeft, groupRight, leftDefaultIcon, tvLeftIcon, tvLeftDesc, tvLeftComment, rightDefaultIcon, tvRightIcon, tvRightDesc, tvRightComment, binding_receipt);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
