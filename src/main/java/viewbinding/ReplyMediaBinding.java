/*
 * Holds direct references to eighteen children of an inflated reply_media tree, three of them
 * wrapped in the nested bindings of included layouts. A binding comes from inflate, which always
 * ends in bind, or from bind called on a tree the caller already has. bind resolves each id once,
 * in a fixed order, and the private constructor stores the results in final fields, so later reads
 * do no lookup. A tree lacking any listed id yields no binding, only an exception that names the
 * first id not found.
 */
package viewbinding;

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
import databinding.LinkInContentBinding;
import databinding.LinkOutContentBinding;
import databinding.ReceiptBinding;

import com.zendator.galnoto.R;

/**
 * Binding for reply_media.xml, written from the views that its callers use.
 */
public final class ReplyMediaBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the tree's root to FrameLayout, so this is the same
   * object that was passed to bind or produced by inflate.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameText;

  /**
   * Kept as plain View because nothing narrower is looked up; a caller that needs a subclass
   * method must cast it.
   */
  @NonNull
  public final View photo;

  /**
   * A nested binding rather than a view: its own fields reach the included layout's children, and
   * it was bound before this object was built.
   */
  @NonNull
  public final LinkInContentBinding linkInContentBinding;

  @NonNull
  public final LinkOutContentBinding linkOutContentBinding;

  @NonNull
  public final ReceiptBinding receiptBinding;

  @NonNull
  public final View progressBar;

  @NonNull
  public final View resend;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView leftPlayIcon;

  @NonNull
  public final TextView leftReplyText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView rightPlayIcon;

  @NonNull
  public final TextView rightReplyText;

  @NonNull
  public final View leftLayout;

  @NonNull
  public final View rightLayout;

  @NonNull
  public final TextView leftContent;

  @NonNull
  public final TextView rightContent;

  @NonNull
  public final TextView timeText;

  private ReplyMediaBinding(@NonNull FrameLayout rootView, @NonNull TextView nameText, @NonNull View photo, @NonNull LinkInContentBinding linkInContentBinding, @NonNull LinkOutContentBinding linkOutContentBinding, @NonNull ReceiptBinding receiptBinding, @NonNull View progressBar, @NonNull View resend, @NonNull ImageView leftImage, @NonNull ImageView leftPlayIcon, @NonNull TextView leftReplyText, @NonNull ImageView rightImage, @NonNull ImageView rightPlayIcon, @NonNull TextView rightReplyText, @NonNull View leftLayout, @NonNull View rightLayout, @NonNull TextView leftContent, @NonNull TextView rightContent, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.photo = photo;
    this.linkInContentBinding = linkInContentBinding;
    this.linkOutContentBinding = linkOutContentBinding;
    this.receiptBinding = receiptBinding;
    this.progressBar = progressBar;
    this.resend = resend;
    this.leftImage = leftImage;
    this.leftPlayIcon = leftPlayIcon;
    this.leftReplyText = leftReplyText;
    this.rightImage = rightImage;
    this.rightPlayIcon = rightPlayIcon;
    this.rightReplyText = rightReplyText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.leftContent = leftContent;
    this.rightContent = rightContent;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's root gets no LayoutParams from its layout_ attributes; the
    // caller sets them when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, not the parent;
    // the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.reply_media, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyMediaBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found, which the
    // code after the block names.
    int id;
    missingId: {
      id = R.id.nameText;
      // The lookup searches the root's descendants, and its generic result is cast to TextView at
      // this assignment, so a view of another class under this id throws ClassCastException
      // instead of the missing-view exception.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.link_in_content_binding;
      View linkInContentBinding = ViewBindings.findChildViewById(rootView, id);
      if (linkInContentBinding == null) {
        break missingId;
      }
      // The included layout's root is handed straight to its own binding's bind, before any later
      // id here is looked up.
      LinkInContentBinding binding_linkInContentBinding = LinkInContentBinding.bind(linkInContentBinding);

      id = R.id.link_out_content_binding;
      View linkOutContentBinding = ViewBindings.findChildViewById(rootView, id);
      if (linkOutContentBinding == null) {
        break missingId;
      }
      LinkOutContentBinding binding_linkOutContentBinding = LinkOutContentBinding.bind(linkOutContentBinding);

      id = R.id.receipt_binding;
      View receiptBinding = ViewBindings.findChildViewById(rootView, id);
      if (receiptBinding == null) {
        break missingId;
      }
      ReceiptBinding binding_receiptBinding = ReceiptBinding.bind(receiptBinding);

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend;
      View resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.left_play_icon;
      ImageView leftPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftPlayIcon == null) {
        break missingId;
      }

      id = R.id.left_reply_text;
      TextView leftReplyText = ViewBindings.findChildViewById(rootView, id);
      if (leftReplyText == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.right_play_icon;
      ImageView rightPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightPlayIcon == null) {
        break missingId;
      }

      id = R.id.right_reply_text;
      TextView rightReplyText = ViewBindings.findChildViewById(rootView, id);
      if (rightReplyText == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      View leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      View rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.left_content;
      TextView leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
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

      // Reached only when every lookup succeeded; the cast needs the tree's root to be a
      // FrameLayout, else ClassCastException after all lookups.
      return new ReplyMediaBinding((FrameLayout) rootView, nameText, photo, binding_linkInContentBinding, binding_linkOutContentBinding, binding_receiptBinding, progressBar, resend, leftImage, leftPlayIcon, leftReplyText, rightImage, rightPlayIcon, rightReplyText, leftLayout, rightLayout, leftContent, rightContent, timeText);
    }
    // For example, with photo absent: nameText is found, id is R.id.photo at the break, and
    // getResourceName gives a package:id/photo name for the message; lookups after photo never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
