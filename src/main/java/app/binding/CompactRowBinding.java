/*
 * Wraps an already-built row view and resolves five required child views under it by numeric ID,
 * exposing them as final fields. The constructor is private and the class has no inflate method,
 * so bind is the way to get an instance and the caller supplies the view tree. A missing child
 * ends bind with a NullPointerException naming that resource.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompactRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final Space spacer;

  private CompactRowBinding(@NonNull ConstraintLayout rootView, @NonNull View leftDivider,
      @NonNull View rightDivider, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView text,
      @NonNull Space spacer) {
    this.rootView = rootView;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.icon = icon;
    this.text = text;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labelled block lets each failed check jump straight to the error path with id still
    // holding the ID just tried; reaching the return skips that path.
    missingId: {
      id = 2131362352;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = 2131362353;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = 2131362759;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362760;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131362804;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind expects that root type. Checks run in the
      // listed order: if both the icon (2131362759) and the spacer (2131362804) are missing, the
      // message names the icon's ID.
      return new CompactRowBinding((ConstraintLayout) rootView, leftDivider, rightDivider, icon,
          text, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
