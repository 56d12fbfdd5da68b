/*
 * Wraps the clickable_text layout: inflate creates the view tree and hands its root to bind, which
 * checks for the clickText child and keeps it together with the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.TextViewNotLongClick;
import com.zendator.galnoto.R;

public final class ClickableTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewNotLongClick clickText;

  private ClickableTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewNotLongClick clickText) {
    this.rootView = rootView;
    this.clickText = clickText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without attaching, so the returned view is the layout's own root; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.clickable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickableTextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      TextViewNotLongClick clickText = ViewBindings.findChildViewById(rootView, R.id.clickText);
      if (clickText == null) {
        id = R.id.clickText;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ClickableTextBinding((LinearLayout) rootView, clickText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
