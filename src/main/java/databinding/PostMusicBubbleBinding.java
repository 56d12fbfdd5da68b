/*
 * Gives callers typed references to the views of the post_music_bubble layout. inflate produces
 * the view tree and passes it to bind, which checks 25 IDs in a fixed order, wraps the
 * layout_receipt child in a ReceiptBinding, and constructs the instance. If any ID is absent,
 * binding stops at the first one and throws a NullPointerException carrying its resource name.
 * After construction the fields never change, and getRoot hands back the FrameLayout root.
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
 * Binding for post_music_bubble.xml, written from the views that its callers use.
 */
public final class PostMusicBubbleBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Plain View, so any view class under cl_in_bubble is accepted; callers needing a subtype must
   * cast.
   */
  @NonNull
  public final View clInBubble;

  @NonNull
  public final TextView tvInComment;

  @NonNull
  public final ImageView ivInEmoji;

  /**
   * Typed as TextView, so the view under in_like_tip must be a TextView or one of its subclasses,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final TextView inLikeTip;

  @NonNull
  public final View clOutBubble;

  @NonNull
  public final TextView tvOutComment;

  @NonNull
  public final ImageView ivOutEmoji;

  @NonNull
  public final TextView outLikeTip;

  /**
   * Plain View; bind checks only that a view with pb_sending exists, not its class.
   */
  @NonNull
  public final View pbSending;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final View inCoverLayout;

  @NonNull
  public final TextView tvInTitle;

  @NonNull
  public final TextView tvInDesc;

  @NonNull
  public final ImageView inPostIcon;

  /**
   * Plain View, so any view class under in_post_footer is accepted.
   */
  @NonNull
  public final View inPostFooter;

  @NonNull
  public final View outCoverLayout;

  @NonNull
  public final TextView tvOutTitle;

  @NonNull
  public final TextView tvOutDesc;

  @NonNull
  public final ImageView outPostIcon;

  @NonNull
  public final View outPostFooter;

  @NonNull
  public final ImageView ivInCover;

  @NonNull
  public final ImageView ivOutCover;

  @NonNull
  public final TextView tvTime;

  /**
   * A nested binding built from the layout_receipt child, not the child view itself.
   */
  @NonNull
  public final ReceiptBinding layoutReceipt;

  /**
   * Arguments are assigned by position, and many share the types View, TextView or ImageView, so
   * swapping two of the same type would compile yet wire fields to the wrong views; the order here
   * must match the call in bind.
   */
  private PostMusicBubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull View clInBubble, @NonNull TextView tvInComment, @NonNull ImageView ivInEmoji, @NonNull TextView inLikeTip, @NonNull View clOutBubble, @NonNull TextView tvOutComment, @NonNull ImageView ivOutEmoji, @NonNull TextView outLikeTip, @NonNull View pbSending, @NonNull ImageView ivResend, @NonNull View inCoverLayout, @NonNull TextView tvInTitle, @NonNull TextView tvInDesc, @NonNull ImageView inPostIcon, @NonNull View inPostFooter, @NonNull View outCoverLayout, @NonNull TextView tvOutTitle, @NonNull TextView tvOutDesc, @NonNull ImageView outPostIcon, @NonNull View outPostFooter, @NonNull ImageView ivInCover, @NonNull ImageView ivOutCover, @NonNull TextView tvTime, @NonNull ReceiptBinding layoutReceipt) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.clInBubble = clInBubble;
    this.tvInComment = tvInComment;
    this.ivInEmoji = ivInEmoji;
    this.inLikeTip = inLikeTip;
    this.clOutBubble = clOutBubble;
    this.tvOutComment = tvOutComment;
    this.ivOutEmoji = ivOutEmoji;
    this.outLikeTip = outLikeTip;
    this.pbSending = pbSending;
    this.ivResend = ivResend;
    this.inCoverLayout = inCoverLayout;
    this.tvInTitle = tvInTitle;
    this.tvInDesc = tvInDesc;
    this.inPostIcon = inPostIcon;
    this.inPostFooter = inPostFooter;
    this.outCoverLayout = outCoverLayout;
    this.tvOutTitle = tvOutTitle;
    this.tvOutDesc = tvOutDesc;
    this.outPostIcon = outPostIcon;
    this.outPostFooter = outPostFooter;
    this.ivInCover = ivInCover;
    this.ivOutCover = ivOutCover;
    this.tvTime = tvTime;
    this.layoutReceipt = layoutReceipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostMusicBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout attributes on the XML root are not turned into layout params
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostMusicBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached with attachToRoot false; the parent only shapes the root's layout params,
    // and the addView below requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.post_music_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostMusicBubbleBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the ID that failed.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; only a full run of
    // successful lookups reaches the return inside it. findChildViewById looks through the root's
    // children, not the root itself.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.cl_in_bubble;
      View clInBubble = ViewBindings.findChildViewById(rootView, id);
      if (clInBubble == null) {
        break missingId;
      }

      id = R.id.tvInComment;
      // Requires a TextView; another class under tvInComment throws ClassCastException at this
      // assignment.
      TextView tvInComment = ViewBindings.findChildViewById(rootView, id);
      if (tvInComment == null) {
        break missingId;
      }

      id = R.id.iv_in_emoji;
      ImageView ivInEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivInEmoji == null) {
        break missingId;
      }

      id = R.id.in_like_tip;
      TextView inLikeTip = ViewBindings.findChildViewById(rootView, id);
      if (inLikeTip == null) {
        break missingId;
      }

      id = R.id.cl_out_bubble;
      View clOutBubble = ViewBindings.findChildViewById(rootView, id);
      if (clOutBubble == null) {
        break missingId;
      }

      id = R.id.tvOutComment;
      TextView tvOutComment = ViewBindings.findChildViewById(rootView, id);
      if (tvOutComment == null) {
        break missingId;
      }

      id = R.id.iv_out_emoji;
      ImageView ivOutEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivOutEmoji == null) {
        break missingId;
      }

      id = R.id.out_like_tip;
      TextView outLikeTip = ViewBindings.findChildViewById(rootView, id);
      if (outLikeTip == null) {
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

      id = R.id.in_cover_layout;
      View inCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (inCoverLayout == null) {
        break missingId;
      }

      id = R.id.tvInTitle;
      TextView tvInTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInTitle == null) {
        break missingId;
      }

      id = R.id.tv_in_desc;
      TextView tvInDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInDesc == null) {
        break missingId;
      }

      id = R.id.in_post_icon;
      ImageView inPostIcon = ViewBindings.findChildViewById(rootView, id);
      if (inPostIcon == null) {
        break missingId;
      }

      id = R.id.in_post_footer;
      View inPostFooter = ViewBindings.findChildViewById(rootView, id);
      if (inPostFooter == null) {
        break missingId;
      }

      id = R.id.out_cover_layout;
      View outCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (outCoverLayout == null) {
        break missingId;
      }

      id = R.id.tvOutTitle;
      TextView tvOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutTitle == null) {
        break missingId;
      }

      id = R.id.tv_out_desc;
      TextView tvOutDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOutDesc == null) {
        break missingId;
      }

      id = R.id.out_post_icon;
      ImageView outPostIcon = ViewBindings.findChildViewById(rootView, id);
      if (outPostIcon == null) {
        break missingId;
      }

      id = R.id.out_post_footer;
      View outPostFooter = ViewBindings.findChildViewById(rootView, id);
      if (outPostFooter == null) {
        break missingId;
      }

      id = R.id.ivInCover;
      ImageView ivInCover = ViewBindings.findChildViewById(rootView, id);
      if (ivInCover == null) {
        break missingId;
      }

      id = R.id.ivOutCover;
      ImageView ivOutCover = ViewBindings.findChildViewById(rootView, id);
      if (ivOutCover == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.layout_receipt;
      View layoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceipt == null) {
        break missingId;
      }
      // Runs last, after all 24 other lookups have succeeded.
      ReceiptBinding binding_layoutReceipt = ReceiptBinding.bind(layoutReceipt);

      // The cast requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException.
      return new PostMusicBubbleBinding((FrameLayout) rootView, ivPhoto, clInBubble, tvInComment, ivInEmoji, inLikeTip, clOutBubble, tvOutComment, ivOutEmoji, outLikeTip, pbSending, ivResend, inCoverLayout, tvInTitle, tvInDesc, inPostIcon, inPostFooter, outCoverLayout, tvOutTitle, tvOutDesc, outPostIcon, outPostFooter, ivInCover, ivOutCover, tvTime, binding_layoutReceipt);
    }
    // The resource name replaces the bare integer in the message. Only the first missing ID is
    // reported; for example, with both tv_in_desc and ivOutCover absent, the message names
    // tv_in_desc, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
