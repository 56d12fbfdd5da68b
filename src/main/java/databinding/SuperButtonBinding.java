/*
 * Inflates or wraps the super button layout and exposes an action view and a title TextView over a
 * FrameLayout root. Both inflate overloads end in bind. bind looks up action then title, builds
 * the binding only if both exist, and otherwise throws naming the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for super_button.xml, written from the views that its callers use.
 */
public final class SuperButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View action;

  @NonNull
  public final TextView title;

  private SuperButtonBinding(@NonNull FrameLayout rootView, @NonNull View action,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that attaching stays under the caller's control. The parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.super_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If action is missing, the break happens here and title is never searched, so the error
      // names action alone.
      id = R.id.action;
      View action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Both views are final for the life of the
      // binding.
      return new SuperButtonBinding((FrameLayout) rootView, action, title);
    }
    // id still holds the ID whose lookup failed, and getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
