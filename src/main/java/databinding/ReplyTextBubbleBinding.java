/*
 * Binds the reply_text_bubble layout: bind resolves twenty-four children of the FrameLayout root
 * in one fixed sequence, then either returns a complete binding or throws for the first id it
 * cannot find. link_in_content, link_out_content and receipt are looked up first and wrapped by
 * their nested bindings. receipt_view, looked up last, is wrapped by a second ReceiptBinding. The
 * rest are kept as TextView, ImageView or plain View references, many in left/right pairs. inflate
 * only builds the tree and delegates to bind.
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
 * Binding for reply_text_bubble.xml, written from the views that its callers use.
 */
public final class ReplyTextBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinkInContentBinding linkInContent;

  @NonNull
  public final LinkOutContentBinding linkOutContent;

  /**
   * Built from the view under receipt; receiptView holds a separate ReceiptBinding built from
   * receipt_view, so the two wrap different views.
   */
  @NonNull
  public final ReceiptBinding receipt;

  @NonNull
  public final View leftContainer;

  @NonNull
  public final View rightContainer;

  @NonNull
  public final TextView tvLeftReplyText;

  @NonNull
  public final TextView tvLeftReplyName;

  @NonNull
  public final TextView leftContent;

  @NonNull
  public final View progressBar;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final TextView tvRightReplyText;

  @NonNull
  public final TextView tvRightReplyName;

  @NonNull
  public final TextView rightContent;

  /**
   * Comes from the tvTime id, which differs from timeText's id; the class keeps both views.
   */
  @NonNull
  public final TextView tvTime;

  /**
   * Looked up under ivPhoto as an ImageView, separate from photoView, which comes from photo_view
   * and is typed only as View.
   */
  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View photoView;

  @NonNull
  public final View resendView;

  @NonNull
  public final TextView leftNameText;

  @NonNull
  public final TextView rightNameText;

  @NonNull
  public final TextView leftUnknownText;

  @NonNull
  public final TextView rightUnknownText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ReceiptBinding receiptView;

  /**
   * Private and called only at the end of bind, once all twenty-four lookups have passed; its
   * parameter order must stay in step with that call.
   */
  private ReplyTextBubbleBinding(@NonNull FrameLayout rootView, @NonNull LinkInContentBinding linkInContent, @NonNull LinkOutContentBinding linkOutContent, @NonNull ReceiptBinding receipt, @NonNull View leftContainer, @NonNull View rightContainer, @NonNull TextView tvLeftReplyText, @NonNull TextView tvLeftReplyName, @NonNull TextView leftContent, @NonNull View progressBar, @NonNull ImageView ivResend, @NonNull TextView tvRightReplyText, @NonNull TextView tvRightReplyName, @NonNull TextView rightContent, @NonNull TextView tvTime, @NonNull ImageView ivPhoto, @NonNull TextView tvName, @NonNull View photoView, @NonNull View resendView, @NonNull TextView leftNameText, @NonNull TextView rightNameText, @NonNull TextView leftUnknownText, @NonNull TextView rightUnknownText, @NonNull TextView timeText, @NonNull ReceiptBinding receiptView) {
    this.rootView = rootView;
    this.linkInContent = linkInContent;
    this.linkOutContent = linkOutContent;
    this.receipt = receipt;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.tvLeftReplyText = tvLeftReplyText;
    this.tvLeftReplyName = tvLeftReplyName;
    this.leftContent = leftContent;
    this.progressBar = progressBar;
    this.ivResend = ivResend;
    this.tvRightReplyText = tvRightReplyText;
    this.tvRightReplyName = tvRightReplyName;
    this.rightContent = rightContent;
    this.tvTime = tvTime;
    this.ivPhoto = ivPhoto;
    this.tvName = tvName;
    this.photoView = photoView;
    this.resendView = resendView;
    this.leftNameText = leftNameText;
    this.rightNameText = rightNameText;
    this.leftUnknownText = leftUnknownText;
    this.rightUnknownText = rightUnknownText;
    this.timeText = timeText;
    this.receiptView = receiptView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyTextBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyTextBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reply_text_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyTextBubbleBinding bind(@NonNull View rootView) {
    // Set before each lookup; when a lookup breaks out of the block, it still names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.link_in_content;
      View linkInContent = ViewBindings.findChildViewById(rootView, id);
      if (linkInContent == null) {
        break missingId;
      }
      // LinkInContentBinding.bind is reached only after the null check, so a missing
      // link_in_content fails with this class's message, not inside the nested binding.
      LinkInContentBinding binding_linkInContent = LinkInContentBinding.bind(linkInContent);

      id = R.id.link_out_content;
      View linkOutContent = ViewBindings.findChildViewById(rootView, id);
      if (linkOutContent == null) {
        break missingId;
      }
      LinkOutContentBinding binding_linkOutContent = LinkOutContentBinding.bind(linkOutContent);

      id = R.id.receipt;
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      // Same order as above: the null check comes first and ReceiptBinding.bind second, and the
      // binding, not the raw view, is what gets stored.
      ReceiptBinding binding_receipt = ReceiptBinding.bind(receipt);

      // From here until receipt_view, found views are stored directly with no nested binding.
      id = R.id.left_container;
      View leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      View rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.tv_left_reply_text;
      TextView tvLeftReplyText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftReplyText == null) {
        break missingId;
      }

      id = R.id.tv_left_reply_name;
      TextView tvLeftReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftReplyName == null) {
        break missingId;
      }

      id = R.id.left_content;
      TextView leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivResend;
      // The lookup result is assigned to ImageView, so a view of another class under ivResend
      // throws ClassCastException at this point instead of breaking out.
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.tv_right_reply_text;
      TextView tvRightReplyText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightReplyText == null) {
        break missingId;
      }

      id = R.id.tv_right_reply_name;
      TextView tvRightReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvRightReplyName == null) {
        break missingId;
      }

      id = R.id.right_content;
      TextView rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.photo_view;
      View photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.resend_view;
      View resendView = ViewBindings.findChildViewById(rootView, id);
      if (resendView == null) {
        break missingId;
      }

      id = R.id.left_name_text;
      TextView leftNameText = ViewBindings.findChildViewById(rootView, id);
      if (leftNameText == null) {
        break missingId;
      }

      id = R.id.right_name_text;
      TextView rightNameText = ViewBindings.findChildViewById(rootView, id);
      if (rightNameText == null) {
        break missingId;
      }

      id = R.id.left_unknown_text;
      TextView leftUnknownText = ViewBindings.findChildViewById(rootView, id);
      if (leftUnknownText == null) {
        break missingId;
      }

      id = R.id.right_unknown_text;
      TextView rightUnknownText = ViewBindings.findChildViewById(rootView, id);
      if (rightUnknownText == null) {
        break missingId;
      }

      // Looked up after tvTime: if both ids are absent, the message names tvTime, because that
      // lookup fails first.
      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.receipt_view;
      View receiptView = ViewBindings.findChildViewById(rootView, id);
      if (receiptView == null) {
        break missingId;
      }
      // A second, independent ReceiptBinding, built only once receipt_view has been found.
      ReceiptBinding binding_receiptView = ReceiptBinding.bind(receiptView);

      // The cast assumes the root is a FrameLayout and throws ClassCastException otherwise.
      return new ReplyTextBubbleBinding((FrameLayout) rootView, binding_linkInContent, binding_linkOutContent, binding_receipt, leftContainer, rightContainer, tvLeftReplyText, tvLeftReplyName, leftContent, progressBar, ivResend, tvRightReplyText, tvRightReplyName, rightContent, tvTime, ivPhoto, tvName, photoView, resendView, leftNameText, rightNameText, leftUnknownText, rightUnknownText, timeText, binding_receiptView);
    }
    // id still holds the lookup that broke out; its resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
