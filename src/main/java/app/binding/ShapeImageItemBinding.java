/*
 * Exposes eleven child views of a FrameLayout-rooted item layout: two nested ConstraintLayouts,
 * four image views including a ShapeableImageView, and five text views. Unlike the other bindings
 * here, the root is a FrameLayout, and contentLayout is a real child found by ID rather than the
 * root itself. inflate passes the new root to bind. bind checks the IDs in a fixed order and
 * throws at the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;

public final class ShapeImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final NotFontScaleTextView sizeText;

  @NonNull
  public final EmojiAppCompatTextView nameText;

  @NonNull
  public final EmojiAppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final EmojiAppCompatTextView tagText;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ConstraintLayout innerLayout;

  /**
   * Parameters run in lookup order, not field order, and bind passes them this way. Three
   * EmojiAppCompatTextViews and three plain ImageViews sit among them, so a swap would compile but
   * bind the wrong views.
   */
  private ShapeImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout innerLayout,
      @NonNull ImageView topImage, @NonNull ImageView badgeImage,
      @NonNull ShapeableImageView avatarImage, @NonNull ImageView thumbImage,
      @NonNull NotFontScaleTextView sizeText, @NonNull EmojiAppCompatTextView nameText,
      @NonNull EmojiAppCompatTextView subtitleText, @NonNull AppCompatTextView priceText,
      @NonNull EmojiAppCompatTextView tagText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.badgeImage = badgeImage;
    this.avatarImage = avatarImage;
    this.thumbImage = thumbImage;
    this.sizeText = sizeText;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.tagText = tagText;
    this.topImage = topImage;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the parent only contributes layout params. It must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(2131559065, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeImageItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves it naming the missing view.
    missingId: {
      id = 2131362083;
      // Searched for below the root, so this ConstraintLayout must be a descendant and cannot be
      // the FrameLayout root itself.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362168;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = 2131362960;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131363149;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131363209;
      // The declared type forces the found view to be a ShapeableImageView. A plain ImageView
      // under this ID throws ClassCastException instead of breaking out with a missing-view error.
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363419;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = 2131364614;
      NotFontScaleTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = 2131364965;
      // Three text lookups in a row return EmojiAppCompatTextViews; their order here matches the
      // order of the constructor's parameters.
      EmojiAppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364995;
      EmojiAppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364996;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131364997;
      EmojiAppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only here, after all eleven lookups have succeeded,
      // and throws ClassCastException for any other root type.
      return new ShapeImageItemBinding((FrameLayout) rootView, contentLayout, innerLayout, topImage,
          badgeImage, avatarImage, thumbImage, sizeText, nameText, subtitleText, priceText, tagText);
    }
    // getResourceName gives the package:type/entry name of the first missing view for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
