/*
 * Binds the group_empty layout, whose root is itself a PageEmptyStatusView and has no child views
 * to look up. bind therefore does no id checks and throws no missing-view NullPointerException; it
 * only casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageEmptyStatusView;

/**
 * Binding for group_empty.xml, written from the views that its callers use.
 */
public final class GroupEmptyBinding implements ViewBinding {
  @NonNull
  private final PageEmptyStatusView rootView;

  private GroupEmptyBinding(@NonNull PageEmptyStatusView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageEmptyStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEmptyBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when given a view that is not a PageEmptyStatusView,
    // which is the only way this bind can fail.
    return new GroupEmptyBinding((PageEmptyStatusView) rootView);
  }
}
