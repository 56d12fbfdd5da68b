/*
 * Inflates or wraps the item_post_footer layout and exposes only its FrameLayout root, with no
 * child view fields. Both inflate overloads end in bind.
 */
package databinding;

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
 * Binding for item_post_footer.xml, written from the views that its callers use.
 */
public final class ItemPostFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemPostFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so LayoutParams come from parent; addView then attaches only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no lookups. The only check is the cast, so any FrameLayout is accepted and a root of
   * another class throws ClassCastException.
   */
  @NonNull
  public static ItemPostFooterBinding bind(@NonNull View rootView) {
    return new ItemPostFooterBinding((FrameLayout) rootView);
  }
}
