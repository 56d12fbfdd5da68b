/*
 * Binds the post_book_bubble layout to a holder for its root FrameLayout, twenty-two child views
 * and one nested ReceiptBinding. Nine of the views come in In/Out pairs with matching types, such
 * as tvTitleIn and tvTitleOut; ivPhoto, progressSending, ivResend and tvTime stand alone. The
 * inflate overloads build the tree and pass it to bind. bind checks every id in a fixed order,
 * wraps the layout_receipt view in its own binding, and only then builds the holder, so each field
 * of an instance is non-null.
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
 * Binding for post_book_bubble.xml, written from the views that its callers use.
 */
public final class PostBookBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * The In/Out container views (clContent, likeReaction, postContent, postExtra) are held as plain
   * View, so a caller that needs layout-specific methods must cast them.
   */
  @NonNull
  public final View clContentIn;

  @NonNull
  public final TextView tvCommentIn;

  @NonNull
  public final ImageView ivLikeIn;

  @NonNull
  public final View likeReactionIn;

  @NonNull
  public final View clContentOut;

  @NonNull
  public final TextView tvCommentOut;

  @NonNull
  public final ImageView ivLikeOut;

  @NonNull
  public final View likeReactionOut;

  @NonNull
  public final View progressSending;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final View postContentIn;

  @NonNull
  public final TextView tvTitleIn;

  @NonNull
  public final TextView tvTextIn;

  @NonNull
  public final View postExtraIn;

  @NonNull
  public final View postContentOut;

  @NonNull
  public final TextView tvTitleOut;

  @NonNull
  public final TextView tvTextOut;

  @NonNull
  public final View postExtraOut;

  @NonNull
  public final ImageView ivCoverIn;

  @NonNull
  public final ImageView ivCoverOut;

  @NonNull
  public final TextView tvTime;

  /**
   * Stored as a ReceiptBinding rather than a raw View, so callers reach the views inside the
   * receipt through that binding's own fields.
   */
  @NonNull
  public final ReceiptBinding layoutReceipt;

  /**
   * Private; instances come only from bind, after all twenty-three lookups have succeeded.
   */
  private PostBookBubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull View clContentIn, @NonNull TextView tvCommentIn, @NonNull ImageView ivLikeIn, @NonNull View likeReactionIn, @NonNull View clContentOut, @NonNull TextView tvCommentOut, @NonNull ImageView ivLikeOut, @NonNull View likeReactionOut, @NonNull View progressSending, @NonNull ImageView ivResend, @NonNull View postContentIn, @NonNull TextView tvTitleIn, @NonNull TextView tvTextIn, @NonNull View postExtraIn, @NonNull View postContentOut, @NonNull TextView tvTitleOut, @NonNull TextView tvTextOut, @NonNull View postExtraOut, @NonNull ImageView ivCoverIn, @NonNull ImageView ivCoverOut, @NonNull TextView tvTime, @NonNull ReceiptBinding layoutReceipt) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.clContentIn = clContentIn;
    this.tvCommentIn = tvCommentIn;
    this.ivLikeIn = ivLikeIn;
    this.likeReactionIn = likeReactionIn;
    this.clContentOut = clContentOut;
    this.tvCommentOut = tvCommentOut;
    this.ivLikeOut = ivLikeOut;
    this.likeReactionOut = likeReactionOut;
    this.progressSending = progressSending;
    this.ivResend = ivResend;
    this.postContentIn = postContentIn;
    this.tvTitleIn = tvTitleIn;
    this.tvTextIn = tvTextIn;
    this.postExtraIn = postExtraIn;
    this.postContentOut = postContentOut;
    this.tvTitleOut = tvTitleOut;
    this.tvTextOut = tvTextOut;
    this.postExtraOut = postExtraOut;
    this.ivCoverIn = ivCoverIn;
    this.ivCoverOut = ivCoverOut;
    this.tvTime = tvTime;
    this.layoutReceipt = layoutReceipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostBookBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one, which matters if the view is later
    // added to a container that expects them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostBookBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so the layout's root, not the
    // parent, goes to bind. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.post_book_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostBookBubbleBinding bind(@NonNull View rootView) {
    // id keeps the id of the lookup in progress, so the code after the block can name whichever
    // view was missing.
    int id;
    // Lookups run in the order written and stop at the first null. Example: if every id except
    // tv_title_in is present, the first twelve lookups pass, the thirteenth breaks with id set to
    // tv_title_in, and a view missing later in the list, such as tv_text_out, goes unreported.
    missingId: {
      // ivPhoto, ivResend, tvTime and layout_receipt are also looked up in the image bubble
      // layout. bind only searches under the root it is given, so sharing an id across layouts
      // causes no conflict here.
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.cl_content_in;
      View clContentIn = ViewBindings.findChildViewById(rootView, id);
      if (clContentIn == null) {
        break missingId;
      }

      id = R.id.tv_comment_in;
      TextView tvCommentIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentIn == null) {
        break missingId;
      }

      id = R.id.iv_like_in;
      ImageView ivLikeIn = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIn == null) {
        break missingId;
      }

      id = R.id.like_reaction_in;
      View likeReactionIn = ViewBindings.findChildViewById(rootView, id);
      if (likeReactionIn == null) {
        break missingId;
      }

      id = R.id.cl_content_out;
      View clContentOut = ViewBindings.findChildViewById(rootView, id);
      if (clContentOut == null) {
        break missingId;
      }

      id = R.id.tv_comment_out;
      TextView tvCommentOut = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentOut == null) {
        break missingId;
      }

      id = R.id.iv_like_out;
      ImageView ivLikeOut = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeOut == null) {
        break missingId;
      }

      id = R.id.like_reaction_out;
      View likeReactionOut = ViewBindings.findChildViewById(rootView, id);
      if (likeReactionOut == null) {
        break missingId;
      }

      id = R.id.progress_sending;
      View progressSending = ViewBindings.findChildViewById(rootView, id);
      if (progressSending == null) {
        break missingId;
      }

      id = R.id.ivResend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.post_content_in;
      View postContentIn = ViewBindings.findChildViewById(rootView, id);
      if (postContentIn == null) {
        break missingId;
      }

      id = R.id.tv_title_in;
      TextView tvTitleIn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleIn == null) {
        break missingId;
      }

      id = R.id.tv_text_in;
      TextView tvTextIn = ViewBindings.findChildViewById(rootView, id);
      if (tvTextIn == null) {
        break missingId;
      }

      id = R.id.post_extra_in;
      View postExtraIn = ViewBindings.findChildViewById(rootView, id);
      if (postExtraIn == null) {
        break missingId;
      }

      id = R.id.post_content_out;
      View postContentOut = ViewBindings.findChildViewById(rootView, id);
      if (postContentOut == null) {
        break missingId;
      }

      id = R.id.tv_title_out;
      TextView tvTitleOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOut == null) {
        break missingId;
      }

      id = R.id.tv_text_out;
      TextView tvTextOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOut == null) {
        break missingId;
      }

      id = R.id.post_extra_out;
      View postExtraOut = ViewBindings.findChildViewById(rootView, id);
      if (postExtraOut == null) {
        break missingId;
      }

      id = R.id.iv_cover_in;
      ImageView ivCoverIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverIn == null) {
        break missingId;
      }

      id = R.id.iv_cover_out;
      ImageView ivCoverOut = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverOut == null) {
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
      // The nested binding is built only after the layout_receipt view is known to exist. Any
      // failure inside ReceiptBinding.bind propagates out of this bind unchanged.
      ReceiptBinding binding_layoutReceipt = ReceiptBinding.bind(layoutReceipt);

      // Throws ClassCastException if the root passed to bind is not a FrameLayout, even when every
      // child was found.
      return new PostBookBubbleBinding((FrameLayout) rootView, ivPhoto, clContentIn, tvCommentIn, ivLikeIn, likeReactionIn, clContentOut, tvCommentOut, ivLikeOut, likeReactionOut, progressSending, ivResend, postContentIn, tvTitleIn, tvTextIn, postExtraIn, postContentOut, tvTitleOut, tvTextOut, postExtraOut, ivCoverIn, ivCoverOut, tvTime, binding_layoutReceipt);
    }
    // Resolves the missing id to its resource name for the message; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name appended, not as a
    // return value of null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
