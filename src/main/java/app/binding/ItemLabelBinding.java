/*
 * Binds a layout with three text views and an image view under a ConstraintLayout root. There is
 * no inflate method, so callers must pass bind a view that has already been inflated elsewhere,
 * for example the root of an included layout. bind then looks up the four children by id in order
 * and throws a NullPointerException naming the first one it does not find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView footerText;

  private ItemLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.icon = icon;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only entry point. rootView must already contain the four children below, since nothing
   * here inflates a layout.
   */
  @NonNull
  public static ItemLabelBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the id of the view that was not found.
    int id;
    missingId: {
      // The four ids are checked in this order. A missing titleText is reported only if
      // subtitleText was found first.
      id = 2131364381;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364382;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364383;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364384;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds.
      return new ItemLabelBinding((ConstraintLayout) rootView, subtitleText, titleText, icon,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
