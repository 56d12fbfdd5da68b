/*
 * Gives typed access to the views of the love_test_comment layout, which come in matching left and
 * right sets plus status, photo and time views. inflate creates the tree from the layout resource
 * and always routes through bind. bind resolves each ID in a fixed order, throws on the first one
 * it cannot find, and otherwise passes every view to the private constructor. The constructor
 * stores them in final fields alongside the root FrameLayout, so one binding describes one tree
 * for its whole life.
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
 * Binding for love_test_comment.xml, written from the views that its callers use.
 */
public final class LoveTestCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a FrameLayout because bind casts the view it receives to that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final View layoutReceipt;

  @NonNull
  public final View pbSending;

  @NonNull
  public final ImageView ivResend;

  /**
   * Held as a plain View: bind only requires that some view carries group_left, not that it has a
   * particular class.
   */
  @NonNull
  public final View groupLeft;

  @NonNull
  public final View groupRight;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvLeftAnswer;

  @NonNull
  public final ImageView ivLeftCardAvatar;

  /**
   * The view under rl_left_content must be a TextView or a subclass, since the lookup result is
   * assigned to this type and any other class fails with ClassCastException inside bind.
   */
  @NonNull
  public final TextView rlLeftContent;

  @NonNull
  public final TextView tvLeftComment;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvRightAnswer;

  @NonNull
  public final ImageView ivRightCardAvatar;

  @NonNull
  public final TextView rlRightContent;

  @NonNull
  public final TextView tvRightComment;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so instances come only from bind, which has null-checked every argument first; each
   * parameter is stored unchanged.
   */
  private LoveTestCommentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull View layoutReceipt, @NonNull View pbSending, @NonNull ImageView ivResend, @NonNull View groupLeft, @NonNull View groupRight, @NonNull TextView tvLeftTitle, @NonNull TextView tvLeftAnswer, @NonNull ImageView ivLeftCardAvatar, @NonNull TextView rlLeftContent, @NonNull TextView tvLeftComment, @NonNull TextView tvRightTitle, @NonNull TextView tvRightAnswer, @NonNull ImageView ivRightCardAvatar, @NonNull TextView rlRightContent, @NonNull TextView tvRightComment, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.layoutReceipt = layoutReceipt;
    this.pbSending = pbSending;
    this.ivResend = ivResend;
    this.groupLeft = groupLeft;
    this.groupRight = groupRight;
    this.tvLeftTitle = tvLeftTitle;
    this.tvLeftAnswer = tvLeftAnswer;
    this.ivLeftCardAvatar = ivLeftCardAvatar;
    this.rlLeftContent = rlLeftContent;
    this.tvLeftComment = tvLeftComment;
    this.tvRightTitle = tvRightTitle;
    this.tvRightAnswer = tvRightAnswer;
    this.ivRightCardAvatar = ivRightCardAvatar;
    this.rlRightContent = rlRightContent;
    this.tvRightComment = tvRightComment;
    this.tvTime = tvTime;
  }

  /**
   * Returns the FrameLayout that bind received, the same object every field's view sits beneath.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LoveTestCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoveTestCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root itself; attaching,
    // if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.love_test_comment, parent, false);
    // A true flag needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be used on a tree inflated elsewhere, as long as its subtree holds every ID below.
   */
  @NonNull
  public static LoveTestCommentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the lookup that returned null.
    int id;
    // Any break missingId jumps past the constructor call to the throw; the only other exit is the
    // return at the end of the block.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layout_receipt;
      View layoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceipt == null) {
        break missingId;
      }

      // Example: if ivPhoto and layout_receipt are found but pb_sending is not, id is
      // R.id.pb_sending at the break, and ivResend and every later view are never searched.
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

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_answer;
      TextView tvLeftAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAnswer == null) {
        break missingId;
      }

      id = R.id.iv_left_card_avatar;
      ImageView ivLeftCardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftCardAvatar == null) {
        break missingId;
      }

      id = R.id.rl_left_content;
      TextView rlLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftContent == null) {
        break missingId;
      }

      id = R.id.tv_left_comment;
      TextView tvLeftComment = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftComment == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_answer;
      TextView tvRightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnswer == null) {
        break missingId;
      }

      id = R.id.iv_right_card_avatar;
      ImageView ivRightCardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRightCardAvatar == null) {
        break missingId;
      }

      id = R.id.rl_right_content;
      TextView rlRightContent = ViewBindings.findChildViewById(rootView, id);
      if (rlRightContent == null) {
        break missingId;
      }

      id = R.id.tv_right_comment;
      TextView tvRightComment = ViewBindings.findChildViewById(rootView, id);
      if (tvRightComment == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the FrameLayout cast throws ClassCastException
      // if rootView is another class.
      return new LoveTestCommentBinding((FrameLayout) rootView, ivPhoto, layoutReceipt, pbSending, ivResend, groupLeft, groupRight, tvLeftTitle, tvLeftAnswer, ivLeftCardAvatar, rlLeftContent, tvLeftComment, tvRightTitle, tvRightAnswer, ivRightCardAvatar, rlRightContent, tvRightComment, tvTime);
    }
    // getResourceName converts the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the promise that every public field is non-null, since no binding is built
    // with a gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
