/*
 * Binds the radio_choice layout, a ConstraintLayout holding a RadioGroup, two
 * AppCompatRadioButtons and two choice texts. The one-argument inflate delegates to the
 * three-argument one, which inflates detached, attaches on request and calls bind. bind resolves
 * the five children by id in order and throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioChoiceBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own id, while the radio buttons are found separately, so bind does not require
   * the buttons to sit inside this group.
   */
  @NonNull
  public final RadioGroup choiceGroup;

  @NonNull
  public final AppCompatTextView firstChoiceText;

  @NonNull
  public final AppCompatRadioButton firstRadioButton;

  @NonNull
  public final AppCompatTextView secondChoiceText;

  @NonNull
  public final AppCompatRadioButton secondRadioButton;

  /**
   * Buttons precede the texts in parameter order, matching the order of bind's lookups.
   */
  private RadioChoiceBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup choiceGroup, @NonNull AppCompatRadioButton firstRadioButton,
      @NonNull AppCompatRadioButton secondRadioButton,
      @NonNull AppCompatTextView firstChoiceText, @NonNull AppCompatTextView secondChoiceText) {
    this.rootView = rootView;
    this.choiceGroup = choiceGroup;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.firstChoiceText = firstChoiceText;
    this.secondChoiceText = secondChoiceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioChoiceBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioChoiceBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent but attach false, the parent supplies layout params while the returned view
    // remains the layout root.
    View root = inflater.inflate(R.layout.radio_choice, parent, false);
    // attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioChoiceBinding2 bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // The group is checked before the buttons. A layout missing only secondChoiceText passes
      // four lookups and then fails on it.
      id = R.id.choiceGroup;
      RadioGroup choiceGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (choiceGroup == null) {
        break missingId;
      }

      id = R.id.firstRadioButton;
      AppCompatRadioButton firstRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.secondRadioButton;
      AppCompatRadioButton secondRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.firstChoiceText;
      AppCompatTextView firstChoiceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstChoiceText == null) {
        break missingId;
      }

      id = R.id.secondChoiceText;
      AppCompatTextView secondChoiceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondChoiceText == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup has passed.
      return new RadioChoiceBinding2((ConstraintLayout) rootView, choiceGroup, firstRadioButton, secondRadioButton, firstChoiceText, secondChoiceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
