/*
 * Holds typed references to the root FrameLayout and the single ImageView of the photo_select_item
 * layout. Both inflate overloads create the view tree and hand it to bind, which finds the image
 * view once so callers read a field instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for photo_select_item.xml, written from the views that its callers use.
 */
public final class PhotoSelectItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  private PhotoSelectItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the returned
    // root carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which bind needs; the view is added by hand afterwards. Passing attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.photo_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a FrameLayout.
      return new PhotoSelectItemBinding((FrameLayout) rootView, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
