/*
 * Binds the location header item layout, a FrameLayout root holding a selection ImageView and a
 * title TextView. inflate inflates R.layout.location_header_item and hands the root to bind, and
 * bind can also wrap an existing view. bind looks up select_icon and then title_text, and throws
 * if either is absent, so both fields of a returned binding are non-null.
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
 * Binding for location_header_item.xml, written from the views that its callers use.
 */
public final class LocationHeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind reaches this, after both lookups have returned views.
   */
  private LocationHeaderItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView selectIcon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.selectIcon = selectIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * No attaching happens during inflation; addView runs only when attachToParent is true, and then
   * parent must be non-null.
   */
  @NonNull
  public static LocationHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationHeaderItemBinding bind(@NonNull View rootView) {
    // Carries the id of the step in progress; with select_icon missing, the block breaks at once
    // and the exception names select_icon.
    int id;
    missingId: {
      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout.
      return new LocationHeaderItemBinding((FrameLayout) rootView, selectIcon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
