/*
 * Wraps an already inflated card view and exposes its eight child views plus the root under typed
 * fields. bind casts the given view twice, so both rootLayout and contentLayout point to that same
 * object. It then looks up each child by ID in a fixed order. The first child that is not found
 * ends the search with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShadowCardBinding5 implements ViewBinding {
  /**
   * Private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Refers to the very same object as rootLayout, since bind casts the root view for both fields
   * rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShadowBlurConstraintLayout shadowLayout;

  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final ImageView trailingImage;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View divider;

  /**
   * Private, so instances come only from bind, after all eight child lookups have succeeded.
   */
  private ShadowCardBinding5(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ShadowBlurConstraintLayout shadowLayout,
      @NonNull ImageView leadingImage, @NonNull ImageView trailingImage,
      @NonNull ShapeableImageView avatarImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.shadowLayout = shadowLayout;
    this.leadingImage = leadingImage;
    this.trailingImage = trailingImage;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Callers must pass a view that is already inflated, because this class builds nothing itself.
   */
  @NonNull
  public static ShadowCardBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both casts run before any lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException right away, even if children are also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Each lookup sets id first, so a break leaves id naming the view that was absent.
      id = R.id.shadow_layout;
      ShadowBlurConstraintLayout shadowLayout = (ShadowBlurConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.startImgImgView;
      ImageView leadingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = R.id.endImgImgView;
      ImageView trailingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = R.id.startImgTypeImgView;
      ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameTxtView;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentTxtView;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.timesTxtView;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.line_view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootLayout and contentLayout are passed as two arguments, but they hold one view.
      return new ShadowCardBinding5(rootLayout, contentLayout, shadowLayout, leadingImage,
          trailingImage, avatarImage, titleText, subtitleText, timeText, divider);
    }
    // Reached only by a break. The ID is turned into its resource name for the message, for
    // example to report a missing line_view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
