/*
 * Exposes the FrameLayout root and ten child views of the item_vip_avatar_title layout through
 * typed fields. The inflate overloads build the view tree from the layout resource and pass it to
 * bind. bind looks up each child by ID in a set order and constructs the binding only if every one
 * is present, otherwise throwing with the resource name of the first missing ID. Fields are final
 * and assigned once, so the binding stays tied to the tree it came from.
 */
package com.zendator.galnoto.databinding;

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
 * Binding for item_vip_avatar_title.xml, written from the views that its callers use.
 */
public final class ItemVipAvatarTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View vBg;

  @NonNull
  public final ImageView smallAvatar;

  @NonNull
  public final ImageView largeAvatar;

  @NonNull
  public final ImageView circleAvatar;

  @NonNull
  public final ImageView portraitPicture;

  /**
   * Only bind invokes this, and only after all ten views are found, so each field is non-null.
   */
  private ItemVipAvatarTitleBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subTitle, @NonNull TextView text, @NonNull ImageView avatar, @NonNull View vBg, @NonNull ImageView smallAvatar, @NonNull ImageView largeAvatar, @NonNull ImageView circleAvatar, @NonNull ImageView portraitPicture) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subTitle = subTitle;
    this.text = text;
    this.avatar = avatar;
    this.vBg = vBg;
    this.smallAvatar = smallAvatar;
    this.largeAvatar = largeAvatar;
    this.circleAvatar = circleAvatar;
    this.portraitPicture = portraitPicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipAvatarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipAvatarTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent serves only to build layout params for the root; attachToRoot is false so inflate
    // returns the layout root, and attaching is done below so bind receives that root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_vip_avatar_title, parent, false);
    if (attachToParent) {
      // A null parent is not allowed when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipAvatarTitleBinding bind(@NonNull View rootView) {
    // Remembers the ID being resolved so the error path knows which view was missing.
    int id;
    // A break here skips the constructor and falls to the throw below; reusing the label's name
    // for a local String is legal because Java keeps labels and variables apart.
    missingId: {
      id = R.id.icon;
      // Returns the child with this ID under rootView, or null if absent. If a view with this ID
      // is not an ImageView, the assignment throws ClassCastException instead of breaking out.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.vBg;
      // Declared as plain View, so any view class under this ID satisfies the lookup.
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.small_avatar;
      ImageView smallAvatar = ViewBindings.findChildViewById(rootView, id);
      if (smallAvatar == null) {
        break missingId;
      }

      id = R.id.large_avatar;
      ImageView largeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (largeAvatar == null) {
        break missingId;
      }

      id = R.id.circle_avatar;
      ImageView circleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (circleAvatar == null) {
        break missingId;
      }

      id = R.id.portrait_picture;
      ImageView portraitPicture = ViewBindings.findChildViewById(rootView, id);
      if (portraitPicture == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the FrameLayout cast throws ClassCastException
      // for any other root class.
      return new ItemVipAvatarTitleBinding((FrameLayout) rootView, icon, title, subTitle, text, avatar, vBg, smallAvatar, largeAvatar, circleAvatar, portraitPicture);
    }
    // Converts the failed ID to its resource name; if every lookup through avatar succeeds and vBg
    // fails, id is R.id.vBg and the name has the form package:id/vBg.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing in bind reports a layout missing a required view at once, before any field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
