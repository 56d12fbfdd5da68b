/*
 * Gives callers typed references to the views of the post_link_bubble layout so they need not look
 * them up again. inflate builds the tree and passes it to bind, which looks up 19 IDs in a fixed
 * order, wraps the receipt child in its own ReceiptBinding, and passes everything to the private
 * constructor. The first missing ID stops binding with a NullPointerException that names it;
 * otherwise every field is set once and never changes.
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
 * Binding for post_link_bubble.xml, written from the views that its callers use.
 */
public final class PostLinkBubbleBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the interface's View return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so any view class under the photo ID is accepted; a caller that needs
   * a subtype must cast it.
   */
  @NonNull
  public final View photo;

  @NonNull
  public final View inContentLayout;

  @NonNull
  public final View outContentLayout;

  @NonNull
  public final View resend;

  /**
   * Typed as TextView, so bind throws ClassCastException if the view under the time ID is some
   * other class.
   */
  @NonNull
  public final TextView time;

  @NonNull
  public final View progress;

  /**
   * A nested binding built by ReceiptBinding.bind from the child with the receipt ID, not the view
   * itself.
   */
  @NonNull
  public final ReceiptBinding receipt;

  @NonNull
  public final ImageView inLikeIcon;

  @NonNull
  public final TextView inLikeTip;

  @NonNull
  public final View inComment;

  @NonNull
  public final ImageView outLikeIcon;

  @NonNull
  public final TextView outLikeTip;

  @NonNull
  public final View outComment;

  @NonNull
  public final View inLinkPreview;

  @NonNull
  public final TextView inUrlTitle;

  @NonNull
  public final ImageView inPostImage;

  @NonNull
  public final View outLinkPreview;

  @NonNull
  public final TextView outUrlTitle;

  @NonNull
  public final ImageView outPostImage;

  /**
   * Private, so bind is the only way to create an instance, and each argument has already been
   * checked for null there.
   */
  private PostLinkBubbleBinding(@NonNull FrameLayout rootView, @NonNull View photo, @NonNull View inContentLayout, @NonNull View outContentLayout, @NonNull View resend, @NonNull TextView time, @NonNull View progress, @NonNull ReceiptBinding receipt, @NonNull ImageView inLikeIcon, @NonNull TextView inLikeTip, @NonNull View inComment, @NonNull ImageView outLikeIcon, @NonNull TextView outLikeTip, @NonNull View outComment, @NonNull View inLinkPreview, @NonNull TextView inUrlTitle, @NonNull ImageView inPostImage, @NonNull View outLinkPreview, @NonNull TextView outUrlTitle, @NonNull ImageView outPostImage) {
    this.rootView = rootView;
    this.photo = photo;
    this.inContentLayout = inContentLayout;
    this.outContentLayout = outContentLayout;
    this.resend = resend;
    this.time = time;
    this.progress = progress;
    this.receipt = receipt;
    this.inLikeIcon = inLikeIcon;
    this.inLikeTip = inLikeTip;
    this.inComment = inComment;
    this.outLikeIcon = outLikeIcon;
    this.outLikeTip = outLikeTip;
    this.outComment = outComment;
    this.inLinkPreview = inLinkPreview;
    this.inUrlTitle = inUrlTitle;
    this.inPostImage = inPostImage;
    this.outLinkPreview = outLinkPreview;
    this.outUrlTitle = outUrlTitle;
    this.outPostImage = outPostImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostLinkBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes from the XML are not turned into layout
    // params and the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostLinkBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false so the view can be bound before it is added;
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.post_link_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostLinkBubbleBinding bind(@NonNull View rootView) {
    // Reused for every lookup so that, after a break, it still holds the ID that failed and can be
    // named in the exception.
    int id;
    // Each null lookup breaks out of this labeled block, and only a full pass reaches the return
    // inside it. findChildViewById searches the root's children, not the root itself.
    missingId: {
      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.in_content_layout;
      View inContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (inContentLayout == null) {
        break missingId;
      }

      id = R.id.out_content_layout;
      View outContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (outContentLayout == null) {
        break missingId;
      }

      id = R.id.resend;
      View resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.receipt;
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      // Runs as soon as the receipt view is found, before the later IDs are checked, so it is
      // invoked even when a later lookup then fails.
      ReceiptBinding binding_receipt = ReceiptBinding.bind(receipt);

      id = R.id.in_like_icon;
      // An ImageView is required here; a view of another class under in_like_icon throws
      // ClassCastException at this assignment.
      ImageView inLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (inLikeIcon == null) {
        break missingId;
      }

      id = R.id.in_like_tip;
      TextView inLikeTip = ViewBindings.findChildViewById(rootView, id);
      if (inLikeTip == null) {
        break missingId;
      }

      id = R.id.in_comment;
      View inComment = ViewBindings.findChildViewById(rootView, id);
      if (inComment == null) {
        break missingId;
      }

      id = R.id.out_like_icon;
      ImageView outLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (outLikeIcon == null) {
        break missingId;
      }

      id = R.id.out_like_tip;
      TextView outLikeTip = ViewBindings.findChildViewById(rootView, id);
      if (outLikeTip == null) {
        break missingId;
      }

      id = R.id.out_comment;
      View outComment = ViewBindings.findChildViewById(rootView, id);
      if (outComment == null) {
        break missingId;
      }

      id = R.id.in_link_preview;
      View inLinkPreview = ViewBindings.findChildViewById(rootView, id);
      if (inLinkPreview == null) {
        break missingId;
      }

      id = R.id.in_url_title;
      TextView inUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (inUrlTitle == null) {
        break missingId;
      }

      id = R.id.in_post_image;
      ImageView inPostImage = ViewBindings.findChildViewById(rootView, id);
      if (inPostImage == null) {
        break missingId;
      }

      id = R.id.out_link_preview;
      View outLinkPreview = ViewBindings.findChildViewById(rootView, id);
      if (outLinkPreview == null) {
        break missingId;
      }

      id = R.id.out_url_title;
      TextView outUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (outUrlTitle == null) {
        break missingId;
      }

      id = R.id.out_post_image;
      ImageView outPostImage = ViewBindings.findChildViewById(rootView, id);
      if (outPostImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException.
      return new PostLinkBubbleBinding((FrameLayout) rootView, photo, inContentLayout, outContentLayout, resend, time, progress, binding_receipt, inLikeIcon, inLikeTip, inComment, outLikeIcon, outLikeTip, outComment, inLinkPreview, inUrlTitle, inPostImage, outLinkPreview, outUrlTitle, outPostImage);
    }
    // Only the first missing ID in lookup order is reported. For example, if both in_comment and
    // out_comment were absent, the message names in_comment, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
