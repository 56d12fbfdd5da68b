/*
 * Gives typed access to a single-select form layout: a scroll view, three text views, dividers, a
 * single-select input view and a title bar, all held in final fields beside the private root.
 * inflate creates the root and forwards to bind; bind finds each child by ID below the root and
 * throws, naming the resource, at the first one absent. A binding exists only when every child was
 * found and the root is a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zendator.galnoto.user.widget.UserInputSingleSelectView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectFormBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final NestedScrollView scrollView;

  public final AppCompatTextView firstText;

  public final AppCompatTextView secondText;

  public final AppCompatTextView thirdText;

  public final View firstDivider;

  public final View secondDivider;

  public final UserInputSingleSelectView selectView;

  public final View bottomDivider;

  public final TitleBarLayout titleBar;

  private SelectFormBinding(ConstraintLayout rootView, NestedScrollView scrollView,
      AppCompatTextView firstText, AppCompatTextView secondText,
      AppCompatTextView thirdText, View firstDivider,
      View secondDivider, UserInputSingleSelectView selectView,
      View bottomDivider, TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.selectView = selectView;
    this.bottomDivider = bottomDivider;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to the parent only on request; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(2131559058, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectFormBinding bind(View rootView) {
    int id;
    // Leaving this block early keeps id set to the first missing view.
    missingId: {
      // Nine children are required, resolved in this order; the first absent one ends the search
      // and is the one reported.
      id = 2131363704;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364566;
      AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364607;
      AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131365367;
      AppCompatTextView thirdText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131365530;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = 2131365718;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = 2131365807;
      // A wrong view class under this ID fails the cast with ClassCastException, not with the
      // missing-view message.
      UserInputSingleSelectView selectView = (UserInputSingleSelectView) ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = 2131365851;
      // This and the next ID recur in every other binding here except the card one, for a
      // divider-like view and the title bar; each search is scoped to its own root.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout is only reported after
      // all children were found.
      return new SelectFormBinding((ConstraintLayout) rootView, scrollView, firstText, secondText,
          thirdText, firstDivider, secondDivider, selectView, bottomDivider, titleBar);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
