/*
 * Binds the multi_crop layout: a FrameLayout root, five children typed only as View, and a
 * UCropView from the cropping library. Callers obtain an instance through inflate or by calling
 * bind on an existing root. bind looks the views up in a fixed order from top_bar to crop_view and
 * stops at the first missing one, throwing a NullPointerException that names its ID.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.lib.crop.view.UCropView;

/**
 * Binding for multi_crop.xml, written from the views that its callers use.
 */
public final class MultiCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The top bar and the four buttons are typed only as View, so any widget-specific call on them
   * needs a cast.
   */
  @NonNull
  public final View topBar;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View cropButton;

  @NonNull
  public final View confirmButton;

  /**
   * The only field with a library type; bind casts the found view to UCropView.
   */
  @NonNull
  public final UCropView cropView;

  /**
   * Parameter order matches the argument list in bind; the five View parameters share a type, so
   * swapping two would compile and bind the wrong buttons.
   */
  private MultiCropBinding(@NonNull FrameLayout rootView, @NonNull View topBar, @NonNull View cancelButton, @NonNull View closeButton, @NonNull View cropButton, @NonNull View confirmButton, @NonNull UCropView cropView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.cropButton = cropButton;
    this.confirmButton = confirmButton;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching happens on the next lines
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.multi_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiCropBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it still names the view that was
    // not found.
    missingId: {
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.crop_button;
      View cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.crop_view;
      // The assignment casts the result to UCropView, so a view under crop_view of another class
      // throws ClassCastException instead of the missing-ID error.
      UCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      return new MultiCropBinding((FrameLayout) rootView, topBar, cancelButton, closeButton, cropButton, confirmButton, cropView);
    }
    // Reached only through a break; getResourceName turns id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
