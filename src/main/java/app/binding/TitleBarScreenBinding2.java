/*
 * Binds a screen layout made of a container frame, a title text, a divider and a TitleBarLayout
 * under a ConstraintLayout root. Two inflate overloads build the tree from one layout resource and
 * pass its root to bind, which resolves the four children in order and builds the instance through
 * the private constructor. A missing child makes bind throw a NullPointerException with that
 * child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBarScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TitleBarLayout titleBar;

  private TitleBarScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView titleText, @NonNull View divider,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.divider = divider;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attach: the root gets no layout params from a parent and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static TitleBarScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not parent; parent must be
    // non-null whenever attachToParent is true because addView is called on it.
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarScreenBinding2 bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = 2131362585;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131364520;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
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

      // With container (2131362585) present but titleText (2131364520) missing, the break happens
      // at the second check and the message carries titleText's name.
      return new TitleBarScreenBinding2((ConstraintLayout) rootView, container, titleText, divider,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
