/*
 * Inflates or wraps the item_group_base layout and exposes its FrameLayout root plus sixteen
 * required child views as final fields. Both inflate overloads pass the new root to bind, which
 * looks the ids up in a fixed order. bind stops at the first id not found and throws naming it;
 * otherwise it passes all sixteen views to the private constructor. Since every field is final and
 * set there, a binding always refers to the views of the tree it was built from.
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
 * Binding for item_group_base.xml, written from the views that its callers use.
 */
public final class ItemGroupBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAllWords;

  @NonNull
  public final ImageView ivAllWords;

  @NonNull
  public final TextView tvWords;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvLikeNum;

  /**
   * likeBar, topDivider and messageBar are typed as plain View, so any view class under their ids
   * binds without a cast failure.
   */
  @NonNull
  public final View likeBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View messageBar;

  private ItemGroupBaseBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAllWords, @NonNull ImageView ivAllWords, @NonNull TextView tvWords, @NonNull ImageView ivMore, @NonNull ImageView ivAvatar, @NonNull ImageView ivMessage, @NonNull ImageView ivLike, @NonNull TextView tvLikeNum, @NonNull View likeBar, @NonNull TextView tvName, @NonNull ImageView ivFriend, @NonNull TextView tvPos, @NonNull TextView tvTime, @NonNull View topDivider, @NonNull TextView tvTitle, @NonNull View messageBar) {
    this.rootView = rootView;
    this.tvAllWords = tvAllWords;
    this.ivAllWords = ivAllWords;
    this.tvWords = tvWords;
    this.ivMore = ivMore;
    this.ivAvatar = ivAvatar;
    this.ivMessage = ivMessage;
    this.ivLike = ivLike;
    this.tvLikeNum = tvLikeNum;
    this.likeBar = likeBar;
    this.tvName = tvName;
    this.ivFriend = ivFriend;
    this.tvPos = tvPos;
    this.tvTime = tvTime;
    this.topDivider = topDivider;
    this.tvTitle = tvTitle;
    this.messageBar = messageBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params; the root is attached
    // by addView just below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.item_group_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBaseBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw, with id left at the failed lookup;
    // later ids are not tried, so if tv_words and like_bar are both missing the message names only
    // tv_words.
    missingId: {
      id = R.id.tv_all_words;
      TextView tvAllWords = ViewBindings.findChildViewById(rootView, id);
      if (tvAllWords == null) {
        break missingId;
      }

      id = R.id.iv_all_words;
      ImageView ivAllWords = ViewBindings.findChildViewById(rootView, id);
      if (ivAllWords == null) {
        break missingId;
      }

      id = R.id.tv_words;
      TextView tvWords = ViewBindings.findChildViewById(rootView, id);
      if (tvWords == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // The ids mix camelCase, as here, and snake_case, as in iv_message; each must match the
      // layout's id exactly, and renaming one in the layout needs the same change here.
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      // Each typed assignment relies on findChildViewById being generic; a view of the wrong class
      // under the id throws ClassCastException rather than taking the missing-id path.
      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.like_bar;
      View likeBar = ViewBindings.findChildViewById(rootView, id);
      if (likeBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_friend;
      ImageView ivFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivFriend == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.message_bar;
      View messageBar = ViewBindings.findChildViewById(rootView, id);
      if (messageBar == null) {
        break missingId;
      }

      // Arguments go in the constructor's parameter order; since many share a type, swapping two
      // TextViews or ImageViews would still compile but bind the wrong views to fields.
      return new ItemGroupBaseBinding((FrameLayout) rootView, tvAllWords, ivAllWords, tvWords, ivMore, ivAvatar, ivMessage, ivLike, tvLikeNum, likeBar, tvName, ivFriend, tvPos, tvTime, topDivider, tvTitle, messageBar);
    }
    // getResourceName turns the failed int id into its full resource name, so the message shows
    // which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
