/*
 * Wraps the root layout with no child references, holding only its FrameLayout root. Both inflate
 * overloads inflate without attaching, so the layout root itself reaches bind. bind looks up no
 * IDs, so its only failure is the cast when the root is not a FrameLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for root.xml, written from the views that its callers use.
 */
public final class RootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RootBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static RootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootBinding bind(@NonNull View rootView) {
    // No child lookups are done here, so a missing-ID exception cannot occur.
    return new RootBinding((FrameLayout) rootView);
  }
}
