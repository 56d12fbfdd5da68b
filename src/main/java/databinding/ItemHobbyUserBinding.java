/*
 * Builds and holds typed references to the children of one inflated item_hobby_user tree. Both
 * inflate overloads create the tree and pass its root to bind, which finds nineteen required views
 * by id and only then calls the private constructor. If any view is missing, bind throws, so no
 * binding ever holds a null field. Every field is final, so an instance stays tied to the one tree
 * it was built from.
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
 * Binding for item_hobby_user.xml, written from the views that its callers use.
 */
public final class ItemHobbyUserBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; bind stores the very view it was given, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBottomMore;

  @NonNull
  public final TextView tvLikedUserTip;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivCover;

  /**
   * Declared as plain View, so any view type found under layout_link is accepted, while the
   * ImageView and TextView fields need their view to match that type.
   */
  @NonNull
  public final View layoutLink;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostTime;

  @NonNull
  public final ImageView ivCommentHelp;

  @NonNull
  public final View vCommentHelpPoint;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final View vHobbyBg;

  @NonNull
  public final ImageView ivHobbyCover;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView layoutImage;

  @NonNull
  public final ImageView ivPhoto0;

  @NonNull
  public final ImageView ivPhoto1;

  @NonNull
  public final ImageView ivPhoto2;

  /**
   * Private, so bind is the only path to an instance, and every argument has already passed its
   * null check.
   */
  private ItemHobbyUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBottomMore, @NonNull TextView tvLikedUserTip, @NonNull ImageView ivAvatar, @NonNull TextView tvTitle, @NonNull ImageView ivCover, @NonNull View layoutLink, @NonNull TextView tvName, @NonNull TextView tvPostTime, @NonNull ImageView ivCommentHelp, @NonNull View vCommentHelpPoint, @NonNull ImageView ivPhoto, @NonNull View vHobbyBg, @NonNull ImageView ivHobbyCover, @NonNull TextView tvMessage, @NonNull TextView tvDesc, @NonNull ImageView layoutImage, @NonNull ImageView ivPhoto0, @NonNull ImageView ivPhoto1, @NonNull ImageView ivPhoto2) {
    this.rootView = rootView;
    this.ivBottomMore = ivBottomMore;
    this.tvLikedUserTip = tvLikedUserTip;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
    this.ivCover = ivCover;
    this.layoutLink = layoutLink;
    this.tvName = tvName;
    this.tvPostTime = tvPostTime;
    this.ivCommentHelp = ivCommentHelp;
    this.vCommentHelpPoint = vCommentHelpPoint;
    this.ivPhoto = ivPhoto;
    this.vHobbyBg = vHobbyBg;
    this.ivHobbyCover = ivHobbyCover;
    this.tvMessage = tvMessage;
    this.tvDesc = tvDesc;
    this.layoutImage = layoutImage;
    this.ivPhoto0 = ivPhoto0;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching; without a parent the inflater does not apply the
   * layout_ attributes of the layout's root element.
   */
  @NonNull
  public static ItemHobbyUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params built by it; attachToParent true needs
   * a non-null parent, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static ItemHobbyUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false argument keeps inflate returning the layout root itself rather than parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.item_hobby_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyUserBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Every break jumps past the return to the shared throw below the block.
    missingId: {
      id = R.id.iv_bottom_more;
      ImageView ivBottomMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMore == null) {
        break missingId;
      }

      id = R.id.tv_liked_user_tip;
      TextView tvLikedUserTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLikedUserTip == null) {
        // Lookups run in field order, so the first absent id is the one reported: with
        // tv_liked_user_tip and tv_message both missing, the message names tv_liked_user_tip.
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_link;
      View layoutLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutLink == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_post_time;
      TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }

      id = R.id.iv_comment_help;
      ImageView ivCommentHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentHelp == null) {
        break missingId;
      }

      id = R.id.v_comment_help_point;
      View vCommentHelpPoint = ViewBindings.findChildViewById(rootView, id);
      if (vCommentHelpPoint == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.vHobbyBg;
      View vHobbyBg = ViewBindings.findChildViewById(rootView, id);
      if (vHobbyBg == null) {
        break missingId;
      }

      id = R.id.iv_hobby_cover;
      ImageView ivHobbyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivHobbyCover == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.layout_image;
      ImageView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.iv_photo0;
      ImageView ivPhoto0 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto0 == null) {
        break missingId;
      }

      id = R.id.iv_photo1;
      ImageView ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.iv_photo2;
      ImageView ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast still throws ClassCastException
      // if the root is not a FrameLayout.
      return new ItemHobbyUserBinding((FrameLayout) rootView, ivBottomMore, tvLikedUserTip, ivAvatar, tvTitle, ivCover, layoutLink, tvName, tvPostTime, ivCommentHelp, vCommentHelpPoint, ivPhoto, vHobbyBg, ivHobbyCover, tvMessage, tvDesc, layoutImage, ivPhoto0, ivPhoto1, ivPhoto2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree without tv_post_time fails here with a message ending in
    // :id/tv_post_time, the name that getResourceName returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
