/*
 * Wraps the empty-state layout, whose root view is the only member; there are no child lookups, so
 * bind cannot fail with a missing-view exception.
 */
package tc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendator.galnoto.R;

import n9.EmptyStateView;

/**
 * Binding for empty_view.xml, whose root is the empty state itself; the group list inflates it
 * from its empty stub.
 */
public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final EmptyStateView rootView;

  private EmptyViewBinding(@NonNull EmptyStateView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EmptyStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // bind only casts: a root that is not an EmptyStateView throws ClassCastException.
    return new EmptyViewBinding((EmptyStateView) rootView);
  }
}
