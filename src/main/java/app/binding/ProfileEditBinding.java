/*
 * Binds a profile edit form layout to typed final fields for its button, edit text, icon, text
 * views, spacers, dividers and title bar. inflate loads the layout and hands its root to bind,
 * which checks the required children by ID in a set order and stops at the first missing one.
 * formLayout is not looked up: it is the root itself, cast right after the button is found. Only a
 * complete set of views reaches the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileEditBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button confirmButton;

  /**
   * Refers to the same object as the root; no separate view is looked up for it.
   */
  public final ConstraintLayout formLayout;

  public final EditText inputText;

  public final ImageView iconImage;

  public final Space topSpacer;

  public final View topDivider;

  public final AppCompatTextView headerText;

  public final TextView labelText;

  public final TextView valueText;

  public final TextView hintText;

  public final TextView noteText;

  public final View firstDivider;

  public final View secondDivider;

  public final Space bottomSpacer;

  public final View bottomDivider;

  public final TitleBarLayout titleBar;

  private ProfileEditBinding(ConstraintLayout rootView, Button confirmButton,
      ConstraintLayout formLayout, EditText inputText,
      ImageView iconImage, Space topSpacer, View topDivider,
      AppCompatTextView headerText, TextView labelText,
      TextView valueText, TextView hintText, TextView noteText,
      View firstDivider, View secondDivider, Space bottomSpacer,
      View bottomDivider, TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.formLayout = formLayout;
    this.inputText = inputText;
    this.iconImage = iconImage;
    this.topSpacer = topSpacer;
    this.topDivider = topDivider;
    this.headerText = headerText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.noteText = noteText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.bottomSpacer = bottomSpacer;
    this.bottomDivider = bottomDivider;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfileEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so inflate returns it rather than the parent; attaching then
    // needs a non-null parent.
    View root = inflater.inflate(2131559111, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileEditBinding bind(View rootView) {
    int id;
    // Leaving this block early keeps id set to the first missing view.
    missingId: {
      // The button is checked first; if it is absent, the exception names it and no other lookup
      // runs.
      id = 2131361995;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Taken from the root before any further lookup, so formLayout and getRoot return the same
      // view; a root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining children are checked.
      ConstraintLayout formLayout = (ConstraintLayout) rootView;

      id = 2131362464;
      EditText inputText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131362939;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364118;
      Space topSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = 2131364125;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131364596;
      // Typed as AppCompatTextView while the neighbouring texts are plain TextView, so a plain
      // TextView under this ID fails the cast.
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131364607;
      // The same numeric ID serves other bindings here in different roles; lookups are limited to
      // this root, so the view found belongs to this layout.
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364646;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131365080;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131365374;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131365529;
      // Divider fields are plain View, so only absence, not class, can fail them.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = 2131365581;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = 2131365675;
      // The Space cast fails if the view under this ID is of any other class.
      Space bottomSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = 2131365851;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All fifteen looked-up children and the root are in hand; the argument order must match the
      // constructor's parameter order.
      return new ProfileEditBinding((ConstraintLayout) rootView, confirmButton, formLayout, inputText,
          iconImage, topSpacer, topDivider, headerText, labelText, valueText, hintText, noteText,
          firstDivider, secondDivider, bottomSpacer, bottomDivider, titleBar);
    }
    // Reached only by a break, with id left at the first missing child; getResourceName maps it to
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
