/*
 * Binds the location_poi_item layout: inflate builds the tree from the layout resource and passes
 * its root to bind, which looks up the name text, address text and select icon by ID. It then
 * either wraps them with the root FrameLayout in a new binding or throws with the name of the
 * first ID it could not find.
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
 * Binding for location_poi_item.xml, written from the views that its callers use.
 */
public final class LocationPoiItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView selectIcon;

  /**
   * Called only from bind after all three lookups have returned non-null views.
   */
  private LocationPoiItemBinding(@NonNull FrameLayout rootView, @NonNull TextView nameText,
      @NonNull TextView addressText, @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.addressText = addressText;
    this.selectIcon = selectIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must not be null, since the root is added to it after
   * inflation; the inflater itself never attaches.
   */
  @NonNull
  public static LocationPoiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_poi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPoiItemBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block means a lookup returned null; id then still holds that lookup's
    // ID, for example R.id.address_text when only the address view is absent, and the code after
    // the block turns it into the exception message.
    missingId: {
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other class throws
      // ClassCastException here.
      return new LocationPoiItemBinding((FrameLayout) rootView, nameText, addressText, selectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
