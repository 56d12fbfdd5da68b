/*
 * Holds references to the two child views of the media_preview_select layout: the one under
 * R.id.binding, kept as a plain View, and ivCover as an ImageView. Inflation passes the root to
 * bind, which fails with a NullPointerException naming the first ID not found.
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
 * Binding for media_preview_select.xml, written from the views that its callers use.
 */
public final class MediaPreviewSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View binding;

  @NonNull
  public final ImageView ivCover;

  private MediaPreviewSelectBinding(@NonNull FrameLayout rootView, @NonNull View binding, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.binding = binding;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPreviewSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since the root is added to it with addView
   * after inflation.
   */
  @NonNull
  public static MediaPreviewSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_preview_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewSelectBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported: if both views are missing, the message names
    // binding, because the first break happens before ivCover is searched.
    missingId: {
      id = R.id.binding;
      View binding = ViewBindings.findChildViewById(rootView, id);
      if (binding == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new MediaPreviewSelectBinding((FrameLayout) rootView, binding, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
