/*
 * Binds an editing screen with a ConstraintLayout root that holds a text input, a hint text, a
 * divider view and a title bar. Either inflate variant ends in bind. bind reuses the root as
 * contentLayout and checks the four children in order, throwing with the resource name of the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TitleBarLayout titleBar;

  private TitleEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText inputField,
      @NonNull TextView hintText, @NonNull View dividerView, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.inputField = inputField;
    this.hintText = hintText;
    this.dividerView = dividerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a parent and attaching is skipped.
    // Passing false keeps addView from running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558453, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleEditBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before the missing-view check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Each id is written just before its lookup so that a break leaves the failing id for the
      // message below.
      id = 2131362474;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131364823;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131365851;
      // No cast, so any View type with this id is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new TitleEditBinding((ConstraintLayout) rootView, contentLayout, inputField, hintText,
          dividerView, titleBar);
    }
    // Only reached through a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
