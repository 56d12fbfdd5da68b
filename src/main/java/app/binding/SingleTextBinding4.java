/*
 * Binds a ConstraintLayout root that must hold one TextView child under a fixed id, exposed as
 * titleText.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding4 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  private SingleTextBinding4(ConstraintLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SingleTextBinding4 bind(View rootView) {
    // A missing child breaks out to the error below, with its id.
    int id;
    missingId: {
      id = 2131364797;
      // A view of another type under this id throws ClassCastException; no view at all sends id to
      // the error below.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout fails only after the child
      // has been found.
      return new SingleTextBinding4((ConstraintLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
