/*
 * Wraps a layout whose root is itself a NotFontScaleTextView with no children to look up, so the
 * binding only exposes that root. The inflate overloads hand the new view to bind, which checks it
 * and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendator.library.views.NotFontScaleTextView;

import androidx.viewbinding.ViewBinding;

public final class NotFontScaleTextViewBinding implements ViewBinding {
  @NonNull
  private final NotFontScaleTextView rootView;

  private NotFontScaleTextViewBinding(@NonNull NotFontScaleTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NotFontScaleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotFontScaleTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotFontScaleTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559173, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotFontScaleTextViewBinding bind(@NonNull View rootView) {
    // A null root is rejected by name before the cast. A root of any other type fails with
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NotFontScaleTextViewBinding((NotFontScaleTextView) rootView);
  }
}
