/*
 * Turns a card layout into an object with typed fields for its label text and rounded-rect view.
 * inflate loads the layout resource, adds it to the parent only when asked, and passes the root to
 * bind; bind can also be called on a root inflated elsewhere. bind looks the children up by ID in
 * a fixed order and, if either is absent, throws instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zendator.galnoto.views.AngelRoundRectView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AngelCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EmojiAppCompatTextView labelText;

  public final AngelRoundRectView roundRectView;

  private AngelCardBinding(ConstraintLayout rootView,
      EmojiAppCompatTextView labelText, AngelRoundRectView roundRectView) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.roundRectView = roundRectView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AngelCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AngelCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is done
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131559021, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AngelCardBinding bind(View rootView) {
    int id;
    // Leaving this block early keeps id set to the first missing view.
    missingId: {
      id = 2131364557;
      EmojiAppCompatTextView labelText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131365669;
      AngelRoundRectView roundRectView = (AngelRoundRectView) ViewBindings.findChildViewById(rootView, id);
      if (roundRectView == null) {
        break missingId;
      }

      return new AngelCardBinding((ConstraintLayout) rootView, labelText, roundRectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
