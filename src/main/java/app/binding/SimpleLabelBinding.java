/*
 * Wraps a ConstraintLayout root with its single required TextView, found by R.id.label_text, so
 * callers can reach the label without a lookup of their own.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class SimpleLabelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView label;

  private SimpleLabelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.label_text;
      // A null result, meaning no descendant has this id, breaks to the error below, which names
      // label_text.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast comes after the label check, so a non-ConstraintLayout root that has a label
      // still fails, with ClassCastException.
      return new SimpleLabelBinding((ConstraintLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
