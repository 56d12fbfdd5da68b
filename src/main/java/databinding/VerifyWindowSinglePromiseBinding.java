/*
 * Binds the verify_window_single_promise layout, which exposes a single TextView looked up under
 * R.id.confirmButton; both inflate overloads end in bind, which makes that one lookup before
 * building the binding.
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
 * Binding for verify_window_single_promise.xml, written from the views that its callers use.
 */
public final class VerifyWindowSinglePromiseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView confirmButton;

  private VerifyWindowSinglePromiseBinding(@NonNull FrameLayout rootView, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyWindowSinglePromiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyWindowSinglePromiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root itself; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.verify_window_single_promise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup the labeled block has one exit: a missing confirmButton reaches the throw
   * below, and otherwise the root is cast to FrameLayout and wrapped.
   */
  @NonNull
  public static VerifyWindowSinglePromiseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new VerifyWindowSinglePromiseBinding((FrameLayout) rootView, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the confirmButton ID, of the form
    // <package>:id/confirmButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
