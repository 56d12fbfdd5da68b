/*
 * Wraps the root of the at_people_select_dialog layout, which must itself be a LinearLayout. No
 * child ids are looked up, so bind succeeds for any non-null LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendator.galnoto.R;

public final class LinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView; bind passes the root for both.
   */
  @NonNull
  public final LinearLayout layout;

  private LinearLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.at_people_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check, because no lookup runs that would fail first; a root that is not a
    // LinearLayout fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LinearLayoutBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
