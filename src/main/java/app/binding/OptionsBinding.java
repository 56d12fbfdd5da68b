/*
 * Binds a FrameLayout-rooted options layout to typed fields. These cover a check box, a
 * ConstraintLayout, a radio group and two radio buttons, two icons, a RelativeLayout, five labels,
 * a separator and a ViewStub. Both inflate overloads lead to bind, which performs fifteen ordered
 * lookups and constructs the binding only when each returns a view. The first absent view produces
 * a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CheckBox checkBox;

  /**
   * Unlike layouts where contentLayout aliases the root, here it is a separate descendant located
   * by id.
   */
  public final ConstraintLayout contentLayout;

  public final RadioGroup optionGroup;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final RadioButton radioOne;

  public final RadioButton radioTwo;

  public final RelativeLayout optionLayout;

  public final TextView labelOneText;

  public final TextView labelTwoText;

  public final TextView labelThreeText;

  public final TextView labelFourText;

  public final TextView labelFiveText;

  public final View separatorView;

  public final ViewStub emptyStub;

  private OptionsBinding(FrameLayout rootView, CheckBox checkBox,
      ConstraintLayout contentLayout, RadioGroup optionGroup,
      ImageView iconOne, ImageView iconTwo, RadioButton radioOne,
      RadioButton radioTwo, RelativeLayout optionLayout,
      TextView labelOneText, TextView labelTwoText,
      TextView labelThreeText, TextView labelFourText,
      TextView labelFiveText, View separatorView,
      ViewStub emptyStub) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.optionGroup = optionGroup;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.optionLayout = optionLayout;
    this.labelOneText = labelOneText;
    this.labelTwoText = labelTwoText;
    this.labelThreeText = labelThreeText;
    this.labelFourText = labelFourText;
    this.labelFiveText = labelFiveText;
    this.separatorView = separatorView;
    this.emptyStub = emptyStub;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static OptionsBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container until a
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  public static OptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so bind always receives the inflated
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(2131559055, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OptionsBinding bind(View rootView) {
    // id stays in scope past the labeled block, so the error path can report the lookup that
    // failed.
    int id;
    missingId: {
      id = 2131362037;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362221;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362310;
      // The group and the two radio buttons are fetched separately by their own ids. bind does not
      // check that the buttons sit inside the group.
      RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = 2131363339;
      ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131363388;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131363858;
      RadioButton radioOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = 2131363860;
      RadioButton radioTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = 2131363924;
      // Cast to RelativeLayout. A view of another type under this id passes the null check and
      // fails the cast with ClassCastException.
      RelativeLayout optionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = 2131364965;
      TextView labelOneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOneText == null) {
        break missingId;
      }

      id = 2131365161;
      TextView labelTwoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwoText == null) {
        break missingId;
      }

      id = 2131365236;
      TextView labelThreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThreeText == null) {
        break missingId;
      }

      id = 2131365337;
      TextView labelFourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourText == null) {
        break missingId;
      }

      id = 2131365374;
      TextView labelFiveText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFiveText == null) {
        break missingId;
      }

      id = 2131365516;
      // Left uncast as a View, so its type is not checked.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131366055;
      ViewStub emptyStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a FrameLayout fails here only after all
      // fifteen lookups succeed.
      return new OptionsBinding((FrameLayout) rootView, checkBox, contentLayout, optionGroup,
          iconOne, iconTwo, radioOne, radioTwo, optionLayout, labelOneText, labelTwoText,
          labelThreeText, labelFourText, labelFiveText, separatorView, emptyStub);
    }
    // Example: if radioTwo is absent, the break leaves id at the radioTwo value. The message names
    // that resource, and the optionLayout, label, separator and stub lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
