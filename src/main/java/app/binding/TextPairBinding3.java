/*
 * Wraps an already-inflated ConstraintLayout tree and exposes its nested contentTextPairLayout and
 * two text views. bind is the only factory: it looks the three children up in order and throws
 * naming the first one missing, so instances never hold null views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentTextPairLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private TextPairBinding3(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentTextPairLayout,
      @NonNull final TextView primaryText, @NonNull final TextView secondaryText) {
    this.rootView = rootView;
    this.contentTextPairLayout = contentTextPairLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding3 bind(@NonNull View rootView) {
    // Tracks the id being looked up so the code after the block can report which one was absent.
    int id;
    // Leaves the block with the id of the first required child that is missing.
    missingId: {
      id = R.id.contentTextPairLayout;
      ConstraintLayout contentTextPairLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTextPairLayout == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a ConstraintLayout
      // then fails with ClassCastException.
      return new TextPairBinding3((ConstraintLayout) rootView, contentTextPairLayout, primaryText,
          secondaryText);
    }
    // With primaryText and secondaryText both missing, primaryText is reported since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
