/*
 * Wraps an input page layout in an object whose final fields point at its edit text, four
 * non-font-scaling text views, a divider and a title bar. Both inflate overloads end in bind,
 * which resolves each child by ID under the root and keeps the root for getRoot. The fields are
 * set once in the private constructor, so a binding either has every view or is never created: a
 * missing child throws from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputPageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText inputText;

  public final NotFontScaleTextView titleView;

  public final NotFontScaleTextView subtitleView;

  public final NotFontScaleTextView hintView;

  public final NotFontScaleTextView actionView;

  public final View dividerView;

  public final TitleBarLayout titleBar;

  private InputPageBinding(ConstraintLayout rootView, EditText inputText,
      NotFontScaleTextView titleView, NotFontScaleTextView subtitleView,
      NotFontScaleTextView hintView, NotFontScaleTextView actionView,
      View dividerView, TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.actionView = actionView;
    this.dividerView = dividerView;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent-derived layout params and is left
   * unattached.
   */
  public static InputPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InputPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558452, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InputPageBinding bind(View rootView) {
    int id;
    // Leaving this block early keeps id set to the first missing view.
    missingId: {
      // Lookups run in field order and stop at the first absent view, so the exception names only
      // that one and later views are not checked.
      id = 2131362462;
      EditText inputText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131364553;
      NotFontScaleTextView titleView = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131364607;
      NotFontScaleTextView subtitleView = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131364855;
      NotFontScaleTextView hintView = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = 2131365374;
      NotFontScaleTextView actionView = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = 2131365851;
      // Kept as a plain View, so any view class under this ID passes without a cast.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new InputPageBinding((ConstraintLayout) rootView, inputText, titleView, subtitleView,
          hintView, actionView, dividerView, titleBar);
    }
    // getResourceName turns the numeric ID back into its resource name, in package:type/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
