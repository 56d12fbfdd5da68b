/*
 * Binds an already-inflated ConstraintLayout root and its four TextViews; there is no inflate
 * method, so callers supply the view. bind casts the root first, then looks up the four values in
 * order. It throws a NullPointerException with the resource name of the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatsBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, obtained by casting the root rather than by a lookup.
   */
  public final ConstraintLayout contentLayout;

  public final TextView valueOneText;

  public final TextView valueTwoText;

  public final TextView valueThreeText;

  public final TextView valueFourText;

  private StatsBinding2(ConstraintLayout rootView, ConstraintLayout contentLayout,
      TextView valueOneText, TextView valueTwoText,
      TextView valueThreeText, TextView valueFourText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.valueOneText = valueOneText;
    this.valueTwoText = valueTwoText;
    this.valueThreeText = valueThreeText;
    this.valueFourText = valueFourText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StatsBinding2 bind(View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a root of the wrong type fails immediately with
      // ClassCastException, before any child search.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131365193;
      TextView valueOneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueOneText == null) {
        break missingId;
      }

      id = 2131365194;
      TextView valueTwoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTwoText == null) {
        break missingId;
      }

      id = 2131365195;
      TextView valueThreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueThreeText == null) {
        break missingId;
      }

      id = 2131365196;
      TextView valueFourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFourText == null) {
        break missingId;
      }

      // Reached only when all four TextViews were found, in the order one, two, three, four.
      return new StatsBinding2((ConstraintLayout) rootView, contentLayout, valueOneText,
          valueTwoText, valueThreeText, valueFourText);
    }
    // Example: if valueThreeText is missing, id holds the value assigned for that lookup, so the
    // message names its resource and valueFourText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
