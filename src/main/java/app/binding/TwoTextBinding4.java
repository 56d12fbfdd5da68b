/*
 * Binds a ConstraintLayout with two required TextView children and exposes the root twice: through
 * getRoot and through the container field, which refer to the same object. Only the three-argument
 * inflate exists, so callers must always pass a parent (which may be null) and the attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  // The root layout itself, exposed as a public field.
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView lineView;

  private TwoTextBinding4(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView header, @NonNull TextView lineView) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. A true attachToParent therefore needs a
    // non-null parent for the addView call below.
    View root = inflater.inflate(2131558619, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding4 bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before its children are checked.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id = 2131365417;
    TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      // Each missing child throws at once with its own id's resource name. A missing header is
      // reported even if lineView is also absent.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = 2131365418;
    TextView lineView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (lineView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new TwoTextBinding4(container, container, header, lineView);
  }
}
