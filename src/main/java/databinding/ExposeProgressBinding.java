/*
 * Binds the expose_progress layout: an avatar image, three plain views under v_rotate, v_pulse and
 * v_pulse_delayed, a content text view and a close button. inflate builds the layout and calls
 * bind, which searches beneath the root for the six IDs in field order and constructs the binding
 * only when all are present. The first missing ID is reported by resource name in a
 * NullPointerException, so no field of a returned instance is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for expose_progress.xml, written from the views that its callers use.
 */
public final class ExposeProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View vRotate;

  @NonNull
  public final View vPulse;

  @NonNull
  public final View vPulseDelayed;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View btnClose;

  private ExposeProgressBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar, @NonNull View vRotate, @NonNull View vPulse, @NonNull View vPulseDelayed, @NonNull TextView tvContent, @NonNull View btnClose) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.vRotate = vRotate;
    this.vPulse = vPulse;
    this.vPulseDelayed = vPulseDelayed;
    this.tvContent = tvContent;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExposeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExposeProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so bind gets its own root; a true attachToParent then adds
    // it to parent, which must not be null.
    View root = inflater.inflate(R.layout.expose_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExposeProgressBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a break here carries the ID being searched to the
    // error after the block; for example a missing v_pulse stops the search before
    // v_pulse_delayed.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.v_rotate;
      View vRotate = ViewBindings.findChildViewById(rootView, id);
      if (vRotate == null) {
        break missingId;
      }

      id = R.id.v_pulse;
      View vPulse = ViewBindings.findChildViewById(rootView, id);
      if (vPulse == null) {
        break missingId;
      }

      id = R.id.v_pulse_delayed;
      View vPulseDelayed = ViewBindings.findChildViewById(rootView, id);
      if (vPulseDelayed == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other root type throws ClassCastException at
      // this cast.
      return new ExposeProgressBinding((FrameLayout) rootView, ivAvatar, vRotate, vPulse, vPulseDelayed, tvContent, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
