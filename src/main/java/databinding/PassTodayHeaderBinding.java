/*
 * Wraps an inflated pass_today_header view tree with thirteen final, non-null references to its
 * children. Its fields, lookup ids and lookup order match PassTodayUserItemBinding, but inflate
 * reads R.layout.pass_today_header. inflate builds the tree and passes its root to bind, which
 * resolves each id in turn and builds the binding only when none is missing. On the first failed
 * lookup, bind stops and throws with that view's resource name.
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
 * Binding for pass_today_header.xml, written from the views that its callers use.
 */
public final class PassTodayHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; a layout whose root is not a FrameLayout makes bind's cast throw
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSuperTips;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvName;

  /**
   * defaultAvatarView, infoBackground and likeMeContainer are typed only as View, so callers cast
   * to reach subclass methods.
   */
  @NonNull
  public final View defaultAvatarView;

  @NonNull
  public final View infoBackground;

  @NonNull
  public final View likeMeContainer;

  @NonNull
  public final TextView tvLikeMe;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final ImageView ivFlipIcon;

  /**
   * Only bind calls this constructor, and only with views it has already found.
   */
  private PassTodayHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSuperTips, @NonNull TextView tvDay, @NonNull TextView tvMonth, @NonNull ImageView ivAvatar, @NonNull ImageView ivLike, @NonNull TextView tvAge, @NonNull TextView tvName, @NonNull View defaultAvatarView, @NonNull View infoBackground, @NonNull View likeMeContainer, @NonNull TextView tvLikeMe, @NonNull TextView tvCompany, @NonNull ImageView ivFlipIcon) {
    this.rootView = rootView;
    this.tvSuperTips = tvSuperTips;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.tvAge = tvAge;
    this.tvName = tvName;
    this.defaultAvatarView = defaultAvatarView;
    this.infoBackground = infoBackground;
    this.likeMeContainer = likeMeContainer;
    this.tvLikeMe = tvLikeMe;
    this.tvCompany = tvCompany;
    this.ivFlipIcon = ivFlipIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, inflation skips building LayoutParams from the root element's layout_
   * attributes.
   */
  @NonNull
  public static PassTodayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassTodayHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields LayoutParams for that parent type.
    // The addView call attaches the root, and a null parent there with attachToParent true throws.
    View root = inflater.inflate(R.layout.pass_today_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassTodayHeaderBinding bind(@NonNull View rootView) {
    // Holds whichever id is being tried, so the error path reports the view that was absent.
    int id;
    // Labelled block whose only exits are the return at its end and a break into the throw below
    // it.
    missingId: {
      id = R.id.tv_super_tips;
      // findChildViewById checks rootView's descendants, not rootView itself, and gives null on no
      // match.
      TextView tvSuperTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperTips == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // Lookups run in this fixed sequence, so if both tv_day and tv_company are absent, the
      // exception names tv_day because it is checked first.
      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.default_avatar_view;
      View defaultAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (defaultAvatarView == null) {
        break missingId;
      }

      id = R.id.info_background;
      View infoBackground = ViewBindings.findChildViewById(rootView, id);
      if (infoBackground == null) {
        break missingId;
      }

      id = R.id.like_me_container;
      View likeMeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeMeContainer == null) {
        break missingId;
      }

      id = R.id.tv_like_me;
      TextView tvLikeMe = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeMe == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.iv_flip_icon;
      ImageView ivFlipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFlipIcon == null) {
        break missingId;
      }

      // Keep this argument order in step with the constructor; many parameters share a type, so a
      // swap compiles and binds the wrong views.
      return new PassTodayHeaderBinding((FrameLayout) rootView, tvSuperTips, tvDay, tvMonth, ivAvatar, ivLike, tvAge, tvName, defaultAvatarView, infoBackground, likeMeContainer, tvLikeMe, tvCompany, ivFlipIcon);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
