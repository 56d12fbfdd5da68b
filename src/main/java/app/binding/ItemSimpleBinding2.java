/*
 * Binds an existing ConstraintLayout row to seven fields: the root itself again as container, plus
 * six children found by id. bind checks each child for null in order and throws with the first
 * missing id's resource name, so every field of an instance is non-null.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemSimpleBinding2 implements ViewBinding {
  /**
   * Narrowed to ConstraintLayout, so getRoot returns that type and callers need no cast.
   */
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView; it is not a child found by id.
   */
  public final ConstraintLayout container;

  public final View dividerView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView iconView;

  public final AppCompatTextView actionText;

  public final View footerView;

  private ItemSimpleBinding2(ConstraintLayout rootView, ConstraintLayout container,
      View dividerView, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatImageView iconView, AppCompatTextView actionText, View footerView) {
    this.rootView = rootView;
    this.container = container;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
    this.actionText = actionText;
    this.footerView = footerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSimpleBinding2 bind(View rootView) {
    // Any missing child breaks out to the error below, with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException at
      // once rather than reporting a missing child.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131362394;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362395;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362396;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362397;
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362398;
      AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131365532;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container, so both fields point to
      // one view.
      return new ItemSimpleBinding2((ConstraintLayout) rootView, container, dividerView, titleText,
          subtitleText, iconView, actionText, footerView);
    }
    // Reached only by a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
