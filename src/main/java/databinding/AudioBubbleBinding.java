/*
 * Gives callers direct references to twenty-four child views of the audio_bubble layout plus a
 * nested binding for its receipt view. inflate builds the tree and passes its root to bind. bind
 * runs twenty-five checked lookups in a fixed order and throws with the name of the first id it
 * cannot find. The last lookup, receipt, is handed to ReceiptBinding.bind and stored as that
 * binding rather than as a View. Every field of a finished instance is therefore non-null, and the
 * root is a FrameLayout.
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
 * Binding for audio_bubble.xml, written from the views that its callers use.
 */
public final class AudioBubbleBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot; cast to FrameLayout in bind only after all lookups and
   * the nested bind succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View groupLeft;

  @NonNull
  public final View viewRight;

  @NonNull
  public final ImageView ivRightVoice;

  @NonNull
  public final TextView tvRightDuration;

  /**
   * Declared as TextView, and bind assigns the lookup to this type, so a view of another class at
   * layout_right_to_text throws ClassCastException.
   */
  @NonNull
  public final TextView layoutRightToText;

  /**
   * Also a TextView; the layout must hold a TextView or subclass at iv_left_content for bind to
   * succeed.
   */
  @NonNull
  public final TextView ivLeftContent;

  @NonNull
  public final TextView tvLeftDuration;

  @NonNull
  public final ImageView ivLeftVoice;

  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final TextView layoutLeftToText;

  @NonNull
  public final View leftToTextLoading;

  @NonNull
  public final View leftToTextDivider;

  @NonNull
  public final TextView tvLeftToText;

  /**
   * Plain View fields such as this one accept any view class at their id.
   */
  @NonNull
  public final View layoutLeftScale;

  @NonNull
  public final View pbSending;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView ivRightContent;

  @NonNull
  public final View rightToTextLoading;

  @NonNull
  public final View rightToTextDivider;

  @NonNull
  public final TextView tvRightToText;

  @NonNull
  public final View layoutRightScale;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvName;

  /**
   * Holds a binding object, not a view: it is the result of ReceiptBinding.bind applied to the
   * view found at the receipt id.
   */
  @NonNull
  public final ReceiptBinding receipt;

  /**
   * Private, so bind is the only caller; receipt arrives already wrapped, and the other arguments
   * have passed their null checks.
   */
  private AudioBubbleBinding(@NonNull FrameLayout rootView, @NonNull View groupLeft, @NonNull View viewRight, @NonNull ImageView ivRightVoice, @NonNull TextView tvRightDuration, @NonNull TextView layoutRightToText, @NonNull TextView ivLeftContent, @NonNull TextView tvLeftDuration, @NonNull ImageView ivLeftVoice, @NonNull ImageView ivUnread, @NonNull TextView layoutLeftToText, @NonNull View leftToTextLoading, @NonNull View leftToTextDivider, @NonNull TextView tvLeftToText, @NonNull View layoutLeftScale, @NonNull View pbSending, @NonNull ImageView ivStatus, @NonNull TextView ivRightContent, @NonNull View rightToTextLoading, @NonNull View rightToTextDivider, @NonNull TextView tvRightToText, @NonNull View layoutRightScale, @NonNull TextView tvTime, @NonNull ImageView ivPhoto, @NonNull TextView tvName, @NonNull ReceiptBinding receipt) {
    this.rootView = rootView;
    this.groupLeft = groupLeft;
    this.viewRight = viewRight;
    this.ivRightVoice = ivRightVoice;
    this.tvRightDuration = tvRightDuration;
    this.layoutRightToText = layoutRightToText;
    this.ivLeftContent = ivLeftContent;
    this.tvLeftDuration = tvLeftDuration;
    this.ivLeftVoice = ivLeftVoice;
    this.ivUnread = ivUnread;
    this.layoutLeftToText = layoutLeftToText;
    this.leftToTextLoading = leftToTextLoading;
    this.leftToTextDivider = leftToTextDivider;
    this.tvLeftToText = tvLeftToText;
    this.layoutLeftScale = layoutLeftScale;
    this.pbSending = pbSending;
    this.ivStatus = ivStatus;
    this.ivRightContent = ivRightContent;
    this.rightToTextLoading = rightToTextLoading;
    this.rightToTextDivider = rightToTextDivider;
    this.tvRightToText = tvRightToText;
    this.layoutRightScale = layoutRightScale;
    this.tvTime = tvTime;
    this.ivPhoto = ivPhoto;
    this.tvName = tvName;
    this.receipt = receipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the layout's root rather than the parent, which is what bind
    // must search.
    View root = inflater.inflate(R.layout.audio_bubble, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioBubbleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path names the view that was missing.
    int id;
    // Any null lookup breaks out of this block to the error code; only complete success returns
    // from inside.
    missingId: {
      id = R.id.group_left;
      // findChildViewById returns null when no view under the root carries this id, which leads to
      // the missing-id exception.
      View groupLeft = ViewBindings.findChildViewById(rootView, id);
      if (groupLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.iv_right_voice;
      ImageView ivRightVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivRightVoice == null) {
        break missingId;
      }

      id = R.id.tv_right_duration;
      TextView tvRightDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDuration == null) {
        break missingId;
      }

      id = R.id.layout_right_to_text;
      // The generic result is cast on assignment, so a wrong view class here throws
      // ClassCastException rather than breaking to the missing-id path.
      TextView layoutRightToText = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightToText == null) {
        break missingId;
      }

      id = R.id.iv_left_content;
      TextView ivLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftContent == null) {
        break missingId;
      }

      id = R.id.tv_left_duration;
      TextView tvLeftDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDuration == null) {
        break missingId;
      }

      id = R.id.iv_left_voice;
      ImageView ivLeftVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftVoice == null) {
        break missingId;
      }

      id = R.id.iv_unread;
      ImageView ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      id = R.id.layout_left_to_text;
      TextView layoutLeftToText = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftToText == null) {
        break missingId;
      }

      id = R.id.left_to_text_loading;
      View leftToTextLoading = ViewBindings.findChildViewById(rootView, id);
      if (leftToTextLoading == null) {
        break missingId;
      }

      id = R.id.left_to_text_divider;
      View leftToTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftToTextDivider == null) {
        break missingId;
      }

      id = R.id.tv_left_to_text;
      TextView tvLeftToText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftToText == null) {
        break missingId;
      }

      id = R.id.layout_left_scale;
      View layoutLeftScale = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftScale == null) {
        break missingId;
      }

      id = R.id.pb_sending;
      View pbSending = ViewBindings.findChildViewById(rootView, id);
      if (pbSending == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_right_content;
      TextView ivRightContent = ViewBindings.findChildViewById(rootView, id);
      if (ivRightContent == null) {
        break missingId;
      }

      id = R.id.right_to_text_loading;
      View rightToTextLoading = ViewBindings.findChildViewById(rootView, id);
      if (rightToTextLoading == null) {
        break missingId;
      }

      id = R.id.right_to_text_divider;
      View rightToTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightToTextDivider == null) {
        break missingId;
      }

      id = R.id.tv_right_to_text;
      TextView tvRightToText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightToText == null) {
        break missingId;
      }

      id = R.id.layout_right_scale;
      View layoutRightScale = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightScale == null) {
        break missingId;
      }

      // Order matters for reporting: if iv_unread and tvTime are both absent, the exception names
      // iv_unread because it is checked first.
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.receipt;
      // Found as a plain View first so that a missing receipt gets the same missing-id message as
      // every other view.
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      // Runs only after all other lookups passed; any exception from ReceiptBinding.bind leaves
      // this method unchanged, and no AudioBubbleBinding is built.
      ReceiptBinding binding_receipt = ReceiptBinding.bind(receipt);

      // The root is cast to FrameLayout last, after every child and the nested binding exist, so a
      // wrong root class is reported only when no id is missing.
      return new AudioBubbleBinding((FrameLayout) rootView, groupLeft, viewRight, ivRightVoice, tvRightDuration, layoutRightToText, ivLeftContent, tvLeftDuration, ivLeftVoice, ivUnread, layoutLeftToText, leftToTextLoading, leftToTextDivider, tvLeftToText, layoutLeftScale, pbSending, ivStatus, ivRightContent, rightToTextLoading, rightToTextDivider, tvRightToText, layoutRightScale, tvTime, ivPhoto, tvName, binding_receipt);
    }
    // Turns the failed numeric id into its resource name, for example receipt when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
