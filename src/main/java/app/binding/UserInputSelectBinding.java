/*
 * Gives typed access to a confirm button, a value text, a UserInputUseSelectView, a divider and a
 * TitleBarLayout inside a ConstraintLayout root, plus a contentLayout field. The inflate overloads
 * inflate the layout and pass its root to bind. bind checks the children in order and throws with
 * the first missing one's resource name. Unlike the other child fields, contentLayout is taken
 * from the root rather than searched for.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.user.widget.UserInputUseSelectView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserInputSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Not a separate child: bind sets it to the root itself, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final UserInputUseSelectView selectView;

  @NonNull
  public final View divider;

  @NonNull
  public final TitleBarLayout titleBar;

  private UserInputSelectBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView valueText,
      @NonNull UserInputUseSelectView selectView, @NonNull View divider,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.valueText = valueText;
    this.selectView = selectView;
    this.divider = divider;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInputSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInputSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below when requested, and
    // with attachToParent true a null parent throws in addView.
    View root = inflater.inflate(2131558695, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInputSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // This id, like the divider and title bar ids below, is the same value that
      // TitleBarScreenBinding uses for the matching view.
      id = 2131361963;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // This field can never be reported missing. The cast throws ClassCastException right here if
      // the root is not a ConstraintLayout, before the remaining three lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131365395;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131365816;
      UserInputUseSelectView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = 2131365851;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new UserInputSelectBinding((ConstraintLayout) rootView, confirmButton, contentLayout,
          valueText, selectView, divider, titleBar);
    }
    // For example, with the select view absent, id holds its value, so the message names it and
    // the divider and title bar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
