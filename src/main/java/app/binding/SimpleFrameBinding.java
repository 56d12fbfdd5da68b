/*
 * Wraps a FrameLayout root that has no bound children. inflate creates it and optionally adds it
 * to a parent, and bind only checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleFrameBinding implements ViewBinding {
  private final FrameLayout rootView;

  private SimpleFrameBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SimpleFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimpleFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131558433, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimpleFrameBinding bind(View rootView) {
    // A null rootView is rejected explicitly because there are no child lookups to fail. A
    // non-null view that is not a FrameLayout fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SimpleFrameBinding((FrameLayout) rootView);
  }
}
