/*
 * Binds five required children of a ConstraintLayout-rooted layout, among them an edit text, a
 * clear icon and two text views, to typed fields. inflate hands the root to bind, which resolves
 * each ID in order and either builds the binding or throws naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchInputBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout cl;

  /**
   * Typed AppCompatEditText, so a plain EditText or other view under this ID makes bind throw
   * ClassCastException.
   */
  public final AppCompatEditText inputText;

  /**
   * Bound alongside inputText, but nothing here connects the two; any click or text handling is
   * left to callers.
   */
  public final AppCompatImageView clearIcon;

  public final AppCompatTextView actionText;

  public final AppCompatTextView hintText;

  private SearchInputBinding2(ConstraintLayout rootView, ConstraintLayout cl,
      AppCompatEditText inputText, AppCompatImageView clearIcon,
      AppCompatTextView actionText, AppCompatTextView hintText) {
    this.rootView = rootView;
    this.cl = cl;
    this.inputText = inputText;
    this.clearIcon = clearIcon;
    this.actionText = actionText;
    this.hintText = hintText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attach, so the root's layout attributes are not applied against any
   * container.
   */
  public static SearchInputBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchInputBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Forcing attach to false returns this layout's root rather than parent; attachment happens
    // below only when requested.
    View root = inflater.inflate(2131559162, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, root is already attached when bind runs and may throw.
    return bind(root);
  }

  public static SearchInputBinding2 bind(View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Five lookups run in order; the first null breaks out with id still set to that view's ID.
    missingId: {
      id = 2131362132;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = 2131362468;
      AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131363831;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = 2131363832;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131365139;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only once all five children were found; the cast requires rootView to be a
      // ConstraintLayout.
      return new SearchInputBinding2((ConstraintLayout) rootView, cl, inputText, clearIcon, actionText,
          hintText);
    }
    // Example: when only hintText is absent, four lookups pass and the message names hintText's
    // resource ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
