/*
 * Binds a layout rooted at a ConstraintLayout to thirteen children: icons, avatar and badge
 * images, a ChildEllipsisLinearLayout, two Space views and several text views of mixed types.
 * inflate inflates without attaching, optionally adds the root to parent, then calls bind. bind
 * finds each child by ID in a fixed order, casts it to the field's declared type and either
 * returns a complete binding or throws naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ShapeableImageView badgeImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final NotFontScaleTextView descriptionText;

  @NonNull
  public final ChildEllipsisLinearLayout infoLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final Space leftSpace;

  @NonNull
  public final EmojiAppCompatTextView nameText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final TextView statusText;

  /**
   * Parameters follow bind's lookup order rather than field order; several share the TextView or
   * ImageView type, so a swapped argument would compile and quietly wire the wrong child.
   */
  private ProfileItemBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ShapeableImageView avatarImage,
      @NonNull ChildEllipsisLinearLayout infoLayout, @NonNull Space leftSpace,
      @NonNull Space rightSpace, @NonNull TextView contentText,
      @NonNull NotFontScaleTextView descriptionText, @NonNull TextView countText,
      @NonNull EmojiAppCompatTextView nameText, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull ShapeableImageView badgeImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.contentText = contentText;
    this.countText = countText;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.infoLayout = infoLayout;
    this.leftIcon = leftIcon;
    this.leftSpace = leftSpace;
    this.nameText = nameText;
    this.rightIcon = rightIcon;
    this.rightSpace = rightSpace;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ProfileItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding3 bind(@NonNull View rootView) {
    // Looks up every required child in order and reports the first missing one by its ID.
    int id;
    missingId: {
      // Only the first absent child in this order is reported: with both left_icon and badge_image
      // missing, the message names left_icon.
      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      // The cast requires the view with this ID to be a ShapeableImageView or a subclass; a plain
      // ImageView throws ClassCastException instead of the missing-view message.
      ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ChildEllipsisLinearLayout infoLayout = (ChildEllipsisLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.left_space;
      // Space children are required like any other; removing one from the layout makes bind throw.
      Space leftSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.right_space;
      Space rightSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.description_text;
      // This cast and the EmojiAppCompatTextView cast below mean the layout must declare those
      // types for description_text and name_text; a plain TextView there fails the cast.
      NotFontScaleTextView descriptionText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.name_text;
      EmojiAppCompatTextView nameText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Last lookup: if only badge_image is absent, all twelve earlier lookups run before the
      // throw.
      id = R.id.badge_image;
      ShapeableImageView badgeImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is cast to ConstraintLayout
      // here, so a root of another type fails with ClassCastException after the children are
      // found.
      return new ProfileItemBinding3((ConstraintLayout) rootView, leftIcon, rightIcon,
          avatarImage, infoLayout, leftSpace, rightSpace, contentText, descriptionText, countText,
          nameText, dateText, statusText, badgeImage);
    }
    // id names the lookup that broke out of the block; getResourceName turns it into the resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
