/*
 * Gives typed access to a ConstraintLayout-rooted layout holding two NotFontScaleTextView children
 * and two AppCompatTextView labels. Both inflate overloads end in bind, which looks up the four
 * children by id in a fixed order. It throws on the first one absent with its resource name, and
 * otherwise casts the root and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;

public final class StatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotFontScaleTextView textOne;

  @NonNull
  public final NotFontScaleTextView textTwo;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  private StatsBinding(@NonNull ConstraintLayout rootView, @NonNull NotFontScaleTextView textOne,
      @NonNull NotFontScaleTextView textTwo, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; attaching is done only by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131559151, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131365007;
      NotFontScaleTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131365207;
      NotFontScaleTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131365964;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131365968;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // Every lookup must succeed before this cast, so a non-ConstraintLayout root throws
      // ClassCastException instead of the missing-view exception.
      return new StatsBinding((ConstraintLayout) rootView, textOne, textTwo, labelOne, labelTwo);
    }
    // The name comes from id, which still holds the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
