/*
 * Binds an image_filter2 tree. bind finds two required children under a FrameLayout root, and both
 * inflate overloads route through it. Both children are held as plain View.
 */
package app.binding;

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
 * Binding for image_filter2.xml, written from the views that its callers use.
 */
public final class ImageFilterBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as View, so callers need a cast for image- or text-specific methods on either field.
   */
  @NonNull
  public final View image;

  @NonNull
  public final View text;

  private ImageFilterBinding2(@NonNull FrameLayout rootView, @NonNull View image, @NonNull View text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFilterBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageFilterBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params here. Attaching is a separate addView step, which needs
    // parent non-null.
    View root = inflater.inflate(R.layout.image_filter2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFilterBinding2 bind(@NonNull View rootView) {
    int id;
    // If image is found but text is not, id holds R.id.text when the block breaks, so the message
    // names text.
    missingId: {
      id = R.id.image;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      View text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ImageFilterBinding2((FrameLayout) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
