/*
 * Binds the friend_title layout, whose FrameLayout root holds title and subtitle text views and
 * three image views. Inflating goes through bind, which checks the five ids in field order and
 * constructs the binding only when all are found. Otherwise it throws NullPointerException naming
 * the first absent id.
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
 * Binding for friend_title.xml, written from the views that its callers use.
 */
public final class FriendTitleBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. The other five fields are public and final, so callers read
   * them directly but cannot replace them after binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView ivTitleAvatar;

  @NonNull
  public final ImageView ivNotify;

  @NonNull
  public final ImageView ivChatLevel;

  private FriendTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull ImageView ivTitleAvatar, @NonNull ImageView ivNotify, @NonNull ImageView ivChatLevel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.ivTitleAvatar = ivTitleAvatar;
    this.ivNotify = ivNotify;
    this.ivChatLevel = ivChatLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the friend_title root itself, which
    // bind then casts to FrameLayout.
    View root = inflater.inflate(R.layout.friend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendTitleBinding bind(@NonNull View rootView) {
    // A failed lookup jumps out of the labeled block with id still set to that lookup. For
    // example, id is R.id.iv_notify when the title, subtitle and avatar were found but the notify
    // icon was not.
    int id;
    missingId: {
      // tvTitle is looked up under R.id.tvTitle while the subtitle uses R.id.tv_subtitle; each
      // field depends on the exact id name compiled into R.id.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_title_avatar;
      ImageView ivTitleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleAvatar == null) {
        break missingId;
      }

      id = R.id.iv_notify;
      ImageView ivNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivNotify == null) {
        break missingId;
      }

      id = R.id.iv_chat_level;
      ImageView ivChatLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivChatLevel == null) {
        break missingId;
      }

      return new FriendTitleBinding((FrameLayout) rootView, tvTitle, tvSubtitle, ivTitleAvatar, ivNotify, ivChatLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
