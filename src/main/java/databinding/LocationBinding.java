/*
 * Binds the location layout: a FrameLayout root with enable and skip controls, a group view and a
 * location TextView. inflate builds it from R.layout.location and passes the root to bind. bind
 * resolves enable_button, skipButton, group and locationText in that order and throws at the first
 * one it cannot find. A binding returned by either path has every field set.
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
 * Binding for location.xml, written from the views that its callers use.
 */
public final class LocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * enableButton, skipButton and group are plain View references; only locationText is typed for
   * text calls.
   */
  @NonNull
  public final View enableButton;

  @NonNull
  public final View skipButton;

  @NonNull
  public final View group;

  @NonNull
  public final TextView locationText;

  private LocationBinding(@NonNull FrameLayout rootView, @NonNull View enableButton, @NonNull View skipButton, @NonNull View group, @NonNull TextView locationText) {
    this.rootView = rootView;
    this.enableButton = enableButton;
    this.skipButton = skipButton;
    this.group = group;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and added to parent only when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static LocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationBinding bind(@NonNull View rootView) {
    // Updated per lookup; if group is the only missing view, the first two lookups succeed and the
    // exception names group.
    int id;
    missingId: {
      id = R.id.enable_button;
      View enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      View skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.group;
      View group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LocationBinding((FrameLayout) rootView, enableButton, skipButton, group, locationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
