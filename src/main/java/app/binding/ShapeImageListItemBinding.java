/*
 * Gives typed access to the eight child views of the shape_image_list_item layout, rooted in a
 * ConstraintLayout: six image views of three different types and two text views. The one-argument
 * inflate delegates to the three-argument one, which inflates the layout and calls bind, and bind
 * can also take a view inflated elsewhere. All eight children are required and are looked up in
 * declaration order, stopping at the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;

public final class ShapeImageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final ShapeableImageView photoImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView thumbImage;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final TextView countText;

  /**
   * Fields are stored as given with no further checks, since bind only calls this after every
   * lookup has returned a view.
   */
  private ShapeImageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull ShapeableImageView photoImage,
      @NonNull ImageView badgeImage, @NonNull AppCompatImageView iconImage,
      @NonNull TextView titleText, @NonNull AppCompatImageView thumbImage,
      @NonNull ShapeableImageView coverImage, @NonNull TextView countText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.photoImage = photoImage;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.thumbImage = thumbImage;
    this.coverImage = coverImage;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are generated for the root, so a caller that later adds the
    // view to a container gets that container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for LayoutParams and returns the inflated root; attaching is
    // done by addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.shape_image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeImageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id set to the lookup that returned null, which the code
    // after the block turns into the exception message.
    missingId: {
      id = R.id.avatar_image;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.photo_image;
      ShapeableImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The icon, title and count views use ids with a list_ prefix while their fields do not; the
      // lookup goes by the id.
      id = R.id.list_icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.list_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      AppCompatImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.list_count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast fails with ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ShapeImageListItemBinding((ConstraintLayout) rootView, avatarImage, photoImage,
          badgeImage, iconImage, titleText, thumbImage, coverImage, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
