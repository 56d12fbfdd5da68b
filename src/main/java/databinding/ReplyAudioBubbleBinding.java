/*
 * Binds the reply_audio_bubble layout: inflate builds the tree and calls bind, which resolves
 * eighteen children of the FrameLayout root in a fixed order. Fifteen are stored as plain view
 * references. The views found under link_in, link_out and receipt are passed to the bind methods
 * of LinkInContentBinding, LinkOutContentBinding and ReceiptBinding, and those nested bindings are
 * stored instead. Left- and right-prefixed fields come in matching sets of placeholder, duration,
 * play icon, name and content. The first id that cannot be found ends the lookup with a
 * NullPointerException naming it.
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
 * Binding for reply_audio_bubble.xml, written from the views that its callers use.
 */
public final class ReplyAudioBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, like rightPlaceholder, sendProgress, resend and photo, so only the View API is
   * available here without a cast.
   */
  @NonNull
  public final View leftPlaceholder;

  @NonNull
  public final View rightPlaceholder;

  @NonNull
  public final TextView leftDuration;

  @NonNull
  public final ImageView leftPlayIcon;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final TextView leftContent;

  @NonNull
  public final View sendProgress;

  @NonNull
  public final View resend;

  @NonNull
  public final TextView rightDuration;

  @NonNull
  public final ImageView rightPlayIcon;

  @NonNull
  public final TextView rightName;

  @NonNull
  public final TextView rightContent;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View photo;

  @NonNull
  public final TextView tvName;

  /**
   * Holds the binding that LinkInContentBinding.bind built from the view under link_in, not that
   * view itself.
   */
  @NonNull
  public final LinkInContentBinding linkIn;

  @NonNull
  public final LinkOutContentBinding linkOut;

  @NonNull
  public final ReceiptBinding receipt;

  /**
   * Private; only bind calls it, after every lookup has succeeded, and it passes arguments in
   * exactly this order, so any reordering here must be matched there.
   */
  private ReplyAudioBubbleBinding(@NonNull FrameLayout rootView, @NonNull View leftPlaceholder, @NonNull View rightPlaceholder, @NonNull TextView leftDuration, @NonNull ImageView leftPlayIcon, @NonNull TextView leftName, @NonNull TextView leftContent, @NonNull View sendProgress, @NonNull View resend, @NonNull TextView rightDuration, @NonNull ImageView rightPlayIcon, @NonNull TextView rightName, @NonNull TextView rightContent, @NonNull TextView timeText, @NonNull View photo, @NonNull TextView tvName, @NonNull LinkInContentBinding linkIn, @NonNull LinkOutContentBinding linkOut, @NonNull ReceiptBinding receipt) {
    this.rootView = rootView;
    this.leftPlaceholder = leftPlaceholder;
    this.rightPlaceholder = rightPlaceholder;
    this.leftDuration = leftDuration;
    this.leftPlayIcon = leftPlayIcon;
    this.leftName = leftName;
    this.leftContent = leftContent;
    this.sendProgress = sendProgress;
    this.resend = resend;
    this.rightDuration = rightDuration;
    this.rightPlayIcon = rightPlayIcon;
    this.rightName = rightName;
    this.rightContent = rightContent;
    this.timeText = timeText;
    this.photo = photo;
    this.tvName = tvName;
    this.linkIn = linkIn;
    this.linkOut = linkOut;
    this.receipt = receipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyAudioBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyAudioBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true; the addView below does the
    // attaching, so a non-null parent is then required.
    View root = inflater.inflate(R.layout.reply_audio_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyAudioBubbleBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the failure path after the labeled block knows which view
    // was missing.
    int id;
    missingId: {
      id = R.id.left_placeholder;
      View leftPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (leftPlaceholder == null) {
        break missingId;
      }

      id = R.id.right_placeholder;
      // With left_placeholder present but right_placeholder absent, the break happens here on the
      // second lookup and the message names right_placeholder.
      View rightPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rightPlaceholder == null) {
        break missingId;
      }

      id = R.id.left_duration;
      TextView leftDuration = ViewBindings.findChildViewById(rootView, id);
      if (leftDuration == null) {
        break missingId;
      }

      id = R.id.left_play_icon;
      ImageView leftPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftPlayIcon == null) {
        break missingId;
      }

      id = R.id.left_name;
      TextView leftName = ViewBindings.findChildViewById(rootView, id);
      if (leftName == null) {
        break missingId;
      }

      id = R.id.left_content;
      TextView leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.send_progress;
      View sendProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendProgress == null) {
        break missingId;
      }

      id = R.id.resend;
      View resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.right_duration;
      TextView rightDuration = ViewBindings.findChildViewById(rootView, id);
      if (rightDuration == null) {
        break missingId;
      }

      id = R.id.right_play_icon;
      ImageView rightPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightPlayIcon == null) {
        break missingId;
      }

      id = R.id.right_name;
      TextView rightName = ViewBindings.findChildViewById(rootView, id);
      if (rightName == null) {
        break missingId;
      }

      id = R.id.right_content;
      TextView rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.link_in;
      View linkIn = ViewBindings.findChildViewById(rootView, id);
      if (linkIn == null) {
        break missingId;
      }
      // The nested bind runs only after the view is known to exist, so a missing link_in is
      // reported by this class's own message.
      LinkInContentBinding binding_linkIn = LinkInContentBinding.bind(linkIn);

      id = R.id.link_out;
      View linkOut = ViewBindings.findChildViewById(rootView, id);
      if (linkOut == null) {
        break missingId;
      }
      LinkOutContentBinding binding_linkOut = LinkOutContentBinding.bind(linkOut);

      id = R.id.receipt;
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      ReceiptBinding binding_receipt = ReceiptBinding.bind(receipt);

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ReplyAudioBubbleBinding((FrameLayout) rootView, leftPlaceholder, rightPlaceholder, leftDuration, leftPlayIcon, leftName, leftContent, sendProgress, resend, rightDuration, rightPlayIcon, rightName, rightContent, timeText, photo, tvName, binding_linkIn, binding_linkOut, binding_receipt);
    }
    // Turns the numeric id still held in id into its resource name for a readable message before
    // throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
