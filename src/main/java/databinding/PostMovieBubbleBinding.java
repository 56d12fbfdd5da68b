/*
 * Gives callers typed references to the views of the post_movie_bubble layout. inflate builds the
 * tree from the layout and hands it to bind, which looks up 25 IDs one after another below the
 * root and turns the last one, layout_receipt, into a nested ReceiptBinding. The collected views
 * go to the private constructor, and the result is immutable. A single missing ID aborts the whole
 * binding with a NullPointerException naming that ID, so no partly filled instance is ever
 * returned.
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
 * Binding for post_movie_bubble.xml, written from the views that its callers use.
 */
public final class PostMovieBubbleBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower FrameLayout type, which bind's cast guarantees.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageView, so the view under the ivPhoto ID must be an ImageView or one of its
   * subclasses, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivPhoto;

  /**
   * Kept as plain View, so the layout may use any view class under cl_content_in without breaking
   * bind; callers must cast if they need more.
   */
  @NonNull
  public final View clContentIn;

  @NonNull
  public final TextView tvCommentIn;

  @NonNull
  public final ImageView ivLikeIn;

  /**
   * Held as plain View, unlike the comment fields, which are TextView; any view class under
   * like_tip_in binds.
   */
  @NonNull
  public final View likeTipIn;

  @NonNull
  public final View clContentOut;

  @NonNull
  public final TextView tvCommentOut;

  @NonNull
  public final ImageView ivLikeOut;

  @NonNull
  public final View likeTipOut;

  /**
   * Plain View, so bind accepts any class under progressBar; only its presence is checked.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final View layoutCoverIn;

  @NonNull
  public final TextView tvTitleIn;

  @NonNull
  public final TextView tvTextIn;

  @NonNull
  public final View viewMovieIn;

  @NonNull
  public final TextView tvSubTextIn;

  @NonNull
  public final View layoutCoverOut;

  @NonNull
  public final TextView tvTitleOut;

  @NonNull
  public final TextView tvTextOut;

  @NonNull
  public final View viewMovieOut;

  @NonNull
  public final TextView tvSubTextOut;

  @NonNull
  public final ImageView ivCoverIn;

  @NonNull
  public final ImageView ivCoverOut;

  @NonNull
  public final TextView tvTime;

  /**
   * A nested binding created from the layout_receipt child; the child view itself is not stored as
   * a separate field.
   */
  @NonNull
  public final ReceiptBinding layoutReceipt;

  /**
   * Arguments are assigned by position, and many share the types View, TextView or ImageView, so
   * two swapped arguments of the same type would still compile but point fields at the wrong
   * views; the call in bind must keep this order.
   */
  private PostMovieBubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull View clContentIn, @NonNull TextView tvCommentIn, @NonNull ImageView ivLikeIn, @NonNull View likeTipIn, @NonNull View clContentOut, @NonNull TextView tvCommentOut, @NonNull ImageView ivLikeOut, @NonNull View likeTipOut, @NonNull View progressBar, @NonNull ImageView ivResend, @NonNull View layoutCoverIn, @NonNull TextView tvTitleIn, @NonNull TextView tvTextIn, @NonNull View viewMovieIn, @NonNull TextView tvSubTextIn, @NonNull View layoutCoverOut, @NonNull TextView tvTitleOut, @NonNull TextView tvTextOut, @NonNull View viewMovieOut, @NonNull TextView tvSubTextOut, @NonNull ImageView ivCoverIn, @NonNull ImageView ivCoverOut, @NonNull TextView tvTime, @NonNull ReceiptBinding layoutReceipt) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.clContentIn = clContentIn;
    this.tvCommentIn = tvCommentIn;
    this.ivLikeIn = ivLikeIn;
    this.likeTipIn = likeTipIn;
    this.clContentOut = clContentOut;
    this.tvCommentOut = tvCommentOut;
    this.ivLikeOut = ivLikeOut;
    this.likeTipOut = likeTipOut;
    this.progressBar = progressBar;
    this.ivResend = ivResend;
    this.layoutCoverIn = layoutCoverIn;
    this.tvTitleIn = tvTitleIn;
    this.tvTextIn = tvTextIn;
    this.viewMovieIn = viewMovieIn;
    this.tvSubTextIn = tvSubTextIn;
    this.layoutCoverOut = layoutCoverOut;
    this.tvTitleOut = tvTitleOut;
    this.tvTextOut = tvTextOut;
    this.viewMovieOut = viewMovieOut;
    this.tvSubTextOut = tvSubTextOut;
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
  public static PostMovieBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the XML root are not turned into layout params
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostMovieBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached, with attachToRoot false, and then adds the view itself; this needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.post_movie_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostMovieBubbleBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it is the ID that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // which is the only other exit.
    missingId: {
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

      id = R.id.like_tip_in;
      View likeTipIn = ViewBindings.findChildViewById(rootView, id);
      if (likeTipIn == null) {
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

      id = R.id.like_tip_out;
      View likeTipOut = ViewBindings.findChildViewById(rootView, id);
      if (likeTipOut == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivResend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.layout_cover_in;
      View layoutCoverIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoverIn == null) {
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

      id = R.id.view_movie_in;
      View viewMovieIn = ViewBindings.findChildViewById(rootView, id);
      if (viewMovieIn == null) {
        break missingId;
      }

      id = R.id.tv_sub_text_in;
      TextView tvSubTextIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTextIn == null) {
        break missingId;
      }

      id = R.id.layout_cover_out;
      View layoutCoverOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoverOut == null) {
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

      id = R.id.view_movie_out;
      View viewMovieOut = ViewBindings.findChildViewById(rootView, id);
      if (viewMovieOut == null) {
        break missingId;
      }

      id = R.id.tv_sub_text_out;
      TextView tvSubTextOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTextOut == null) {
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
      // layout_receipt is the last lookup, so ReceiptBinding.bind runs only once every other ID
      // has been found.
      ReceiptBinding binding_layoutReceipt = ReceiptBinding.bind(layoutReceipt);

      // The cast requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException.
      return new PostMovieBubbleBinding((FrameLayout) rootView, ivPhoto, clContentIn, tvCommentIn, ivLikeIn, likeTipIn, clContentOut, tvCommentOut, ivLikeOut, likeTipOut, progressBar, ivResend, layoutCoverIn, tvTitleIn, tvTextIn, viewMovieIn, tvSubTextIn, layoutCoverOut, tvTitleOut, tvTextOut, viewMovieOut, tvSubTextOut, ivCoverIn, ivCoverOut, tvTime, binding_layoutReceipt);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // Only the first missing ID is reported; for example, with both iv_cover_in and tvTime absent,
    // the message names iv_cover_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
