/*
 * Binds the expose_help layout, whose only looked-up view is btn_close: inflate creates the
 * layout, bind finds btn_close beneath the FrameLayout root and keeps both, and a missing
 * btn_close throws a NullPointerException naming it.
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
 * Binding for expose_help.xml, written from the views that its callers use.
 */
public final class ExposeHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnClose;

  private ExposeHelpBinding(@NonNull FrameLayout rootView, @NonNull View btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExposeHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; attachToParent true adds it to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.expose_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExposeHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout.
      return new ExposeHelpBinding((FrameLayout) rootView, btnClose);
    }
    // Reached only when btn_close was not found; getResourceName gives a package:id/btn_close
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
