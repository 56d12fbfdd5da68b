/*
 * Binds the expose_end layout's close button and two text views to typed fields. inflate creates
 * the layout and hands the root to bind, which finds btn_close, tv_action and tvContent in that
 * order and builds the instance only if all three exist; otherwise the first missing ID is named
 * in a NullPointerException.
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
 * Binding for expose_end.xml, written from the views that its callers use.
 */
public final class ExposeEndBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvContent;

  private ExposeEndBinding(@NonNull FrameLayout rootView, @NonNull View btnClose, @NonNull TextView tvAction, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvAction = tvAction;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposeEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExposeEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the layout root rather than parent; attaching below
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.expose_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExposeEndBinding bind(@NonNull View rootView) {
    int id;
    // If tv_action is absent, the break leaves id equal to R.id.tv_action and tvContent is never
    // searched for.
    missingId: {
      id = R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ExposeEndBinding((FrameLayout) rootView, btnClose, tvAction, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
