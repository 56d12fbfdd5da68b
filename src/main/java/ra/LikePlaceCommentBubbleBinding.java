/*
 * Gives typed access to 28 children of the like_place_comment_bubble layout and to its FrameLayout
 * root. Both inflate overloads inflate the layout and pass the root to bind, which callers can
 * also use on a view they already have. bind resolves each ID in turn and turns the receipt child
 * into a nested ReceiptBinding before looking up anything else. It throws a NullPointerException
 * naming the first ID with no matching view. Every field is final and set once by the private
 * constructor, so a binding never changes after bind returns.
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
 * Binding for like_place_comment_bubble.xml, written from the views that its callers use.
 */
public final class LikePlaceCommentBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built by ReceiptBinding.bind from the child found under R.id.receipt, not held as a plain
   * view.
   */
  @NonNull
  public final ReceiptBinding receipt;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Typed only as View, so a caller that needs a more specific widget API must cast it.
   */
  @NonNull
  public final View pbLoading;

  @NonNull
  public final ImageView ivResend;

  /**
   * This field and the six after it, through ivDeletedPlace, are filled from the IDs iv_namecard3
   * through iv_deleted_place, in the same order bind looks them up.
   */
  @NonNull
  public final ImageView ivNamecard3;

  @NonNull
  public final View llLeft3;

  @NonNull
  public final View viewLeftLine3;

  @NonNull
  public final TextView tvLeftName3;

  @NonNull
  public final ImageView ivLeftIcon3;

  @NonNull
  public final ImageView ivDeleted;

  @NonNull
  public final ImageView ivDeletedPlace;

  /**
   * The seven fields from here to ivDeletedPlace4 match the run starting at ivNamecard3 type for
   * type, ImageView, View, View, TextView, ImageView, ImageView, ImageView, but read IDs with a 4
   * suffix.
   */
  @NonNull
  public final ImageView ivNamecard4;

  @NonNull
  public final View llRight4;

  @NonNull
  public final View viewRightLine4;

  @NonNull
  public final TextView tvRightName4;

  @NonNull
  public final ImageView ivRightIcon4;

  @NonNull
  public final ImageView ivDeleted4;

  @NonNull
  public final ImageView ivDeletedPlace4;

  /**
   * Both animation containers are typed only as View and are looked up one after the other, the
   * other one first.
   */
  @NonNull
  public final View flAnimContainerOther;

  @NonNull
  public final View flAnimContainerRight;

  /**
   * From here bind alternates between the 3 and 4 suffixes: both content views, then remark and
   * head for 3, then remark and head for 4.
   */
  @NonNull
  public final TextView tvLeftContent3;

  @NonNull
  public final TextView tvRightContent4;

  @NonNull
  public final TextView tvLeftRemark3;

  @NonNull
  public final ImageView ivHeadLeft3;

  @NonNull
  public final TextView tvRightRemark4;

  @NonNull
  public final ImageView ivHeadRight4;

  /**
   * Looked up last, so it is reported missing only when all 27 earlier lookups have succeeded.
   */
  @NonNull
  public final TextView timestamp;

  /**
   * Parameter order must match bind's argument list exactly. Many neighbours share a type, such as
   * ivDeleted and ivDeletedPlace, both ImageView, so a swapped pair would still compile and bind
   * the wrong views.
   */
  private LikePlaceCommentBubbleBinding(@NonNull FrameLayout rootView, @NonNull ReceiptBinding receipt, @NonNull TextView tvName, @NonNull ImageView ivPhoto, @NonNull View pbLoading, @NonNull ImageView ivResend, @NonNull ImageView ivNamecard3, @NonNull View llLeft3, @NonNull View viewLeftLine3, @NonNull TextView tvLeftName3, @NonNull ImageView ivLeftIcon3, @NonNull ImageView ivDeleted, @NonNull ImageView ivDeletedPlace, @NonNull ImageView ivNamecard4, @NonNull View llRight4, @NonNull View viewRightLine4, @NonNull TextView tvRightName4, @NonNull ImageView ivRightIcon4, @NonNull ImageView ivDeleted4, @NonNull ImageView ivDeletedPlace4, @NonNull View flAnimContainerOther, @NonNull View flAnimContainerRight, @NonNull TextView tvLeftContent3, @NonNull TextView tvRightContent4, @NonNull TextView tvLeftRemark3, @NonNull ImageView ivHeadLeft3, @NonNull TextView tvRightRemark4, @NonNull ImageView ivHeadRight4, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.receipt = receipt;
    this.tvName = tvName;
    this.ivPhoto = ivPhoto;
    this.pbLoading = pbLoading;
    this.ivResend = ivResend;
    this.ivNamecard3 = ivNamecard3;
    this.llLeft3 = llLeft3;
    this.viewLeftLine3 = viewLeftLine3;
    this.tvLeftName3 = tvLeftName3;
    this.ivLeftIcon3 = ivLeftIcon3;
    this.ivDeleted = ivDeleted;
    this.ivDeletedPlace = ivDeletedPlace;
    this.ivNamecard4 = ivNamecard4;
    this.llRight4 = llRight4;
    this.viewRightLine4 = viewRightLine4;
    this.tvRightName4 = tvRightName4;
    this.ivRightIcon4 = ivRightIcon4;
    this.ivDeleted4 = ivDeleted4;
    this.ivDeletedPlace4 = ivDeletedPlace4;
    this.flAnimContainerOther = flAnimContainerOther;
    this.flAnimContainerRight = flAnimContainerRight;
    this.tvLeftContent3 = tvLeftContent3;
    this.tvRightContent4 = tvRightContent4;
    this.tvLeftRemark3 = tvLeftRemark3;
    this.ivHeadLeft3 = ivHeadLeft3;
    this.tvRightRemark4 = tvRightRemark4;
    this.ivHeadRight4 = ivHeadRight4;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, which is the view a caller must add to a
    // hierarchy itself when inflate did not attach it.
    return rootView;
  }

  @NonNull
  public static LikePlaceCommentBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment, leaving the root
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikePlaceCommentBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params for the root here. When attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.like_place_comment_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static LikePlaceCommentBubbleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block; id then holds the ID that was missing, which the
    // code after the block reports.
    missingId: {
      id = R.id.receipt;
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      // The receipt is converted before any other lookup, so anything ReceiptBinding.bind throws
      // surfaces ahead of a missing tvName or any later ID.
      ReceiptBinding binding_receipt = ReceiptBinding.bind(receipt);

      id = R.id.tvName;
      // The declared type decides the cast on assignment: a view with this ID that is not a
      // TextView throws ClassCastException instead of the missing-ID error.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The layout must supply the IDs used in bind, such as pb_loading, which differ in form from
      // the field names like pbLoading.
      id = R.id.pb_loading;
      View pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.ivResend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.iv_namecard3;
      ImageView ivNamecard3 = ViewBindings.findChildViewById(rootView, id);
      if (ivNamecard3 == null) {
        break missingId;
      }

      id = R.id.ll_left3;
      View llLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (llLeft3 == null) {
        break missingId;
      }

      id = R.id.view_left_line3;
      View viewLeftLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftLine3 == null) {
        break missingId;
      }

      id = R.id.tv_left_name3;
      TextView tvLeftName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftName3 == null) {
        break missingId;
      }

      id = R.id.iv_left_icon3;
      ImageView ivLeftIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon3 == null) {
        break missingId;
      }

      // iv_deleted and iv_deleted_place have no 3 suffix, but they are still looked up inside the
      // run of 3 IDs, just before iv_namecard4.
      id = R.id.iv_deleted;
      ImageView ivDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleted == null) {
        break missingId;
      }

      id = R.id.iv_deleted_place;
      ImageView ivDeletedPlace = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletedPlace == null) {
        break missingId;
      }

      id = R.id.iv_namecard4;
      ImageView ivNamecard4 = ViewBindings.findChildViewById(rootView, id);
      if (ivNamecard4 == null) {
        break missingId;
      }

      id = R.id.ll_right4;
      View llRight4 = ViewBindings.findChildViewById(rootView, id);
      if (llRight4 == null) {
        break missingId;
      }

      id = R.id.view_right_line4;
      View viewRightLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewRightLine4 == null) {
        break missingId;
      }

      id = R.id.tv_right_name4;
      TextView tvRightName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightName4 == null) {
        break missingId;
      }

      id = R.id.iv_right_icon4;
      ImageView ivRightIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_deleted4;
      ImageView ivDeleted4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleted4 == null) {
        break missingId;
      }

      id = R.id.iv_deleted_place4;
      ImageView ivDeletedPlace4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletedPlace4 == null) {
        break missingId;
      }

      id = R.id.fl_anim_container_other;
      View flAnimContainerOther = ViewBindings.findChildViewById(rootView, id);
      if (flAnimContainerOther == null) {
        break missingId;
      }

      id = R.id.fl_anim_container_right;
      View flAnimContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (flAnimContainerRight == null) {
        break missingId;
      }

      id = R.id.tv_left_content3;
      TextView tvLeftContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftContent3 == null) {
        break missingId;
      }

      id = R.id.tv_right_content4;
      TextView tvRightContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightContent4 == null) {
        break missingId;
      }

      id = R.id.tv_left_remark3;
      TextView tvLeftRemark3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRemark3 == null) {
        break missingId;
      }

      id = R.id.iv_head_left3;
      ImageView ivHeadLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadLeft3 == null) {
        break missingId;
      }

      id = R.id.tv_right_remark4;
      TextView tvRightRemark4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRemark4 == null) {
        break missingId;
      }

      id = R.id.iv_head_right4;
      ImageView ivHeadRight4 = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadRight4 == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the nested receipt binding
      // second; the cast requires the root to be a FrameLayout.
      return new LikePlaceCommentBubbleBinding((FrameLayout) rootView, binding_receipt, tvName, ivPhoto, pbLoading, ivResend, ivNamecard3, llLeft3, viewLeftLine3, tvLeftName3, ivLeftIcon3, ivDeleted, ivDeletedPlace, ivNamecard4, llRight4, viewRightLine4, tvRightName4, ivRightIcon4, ivDeleted4, ivDeletedPlace4, flAnimContainerOther, flAnimContainerRight, tvLeftContent3, tvRightContent4, tvLeftRemark3, ivHeadLeft3, tvRightRemark4, ivHeadRight4, timestamp);
    }
    // Turns the numeric ID kept in id into its resource name so the message names the view; a
    // missing timestamp gives a name ending in id/timestamp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
