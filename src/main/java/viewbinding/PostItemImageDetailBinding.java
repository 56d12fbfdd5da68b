/*
 * Binds a FrameLayout root to its two required child views, ivImage and livePhotoView. inflate
 * always inflates detached and adds the view itself when asked, then hands off to bind. bind looks
 * up each child in turn and builds the binding, or throws an error that names the first missing
 * view.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.LivePhotoView;
import com.zendator.library.views.photo.PhotoView;

/**
 * Binding for post_item_image_detail.xml, written from the views that its callers use.
 */
public final class PostItemImageDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView ivImage;

  @NonNull
  public final LivePhotoView livePhotoView;

  private PostItemImageDetailBinding(@NonNull FrameLayout rootView, @NonNull PhotoView ivImage, @NonNull LivePhotoView livePhotoView) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.livePhotoView = livePhotoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemImageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation is always detached; when attachToParent is true the view is added by hand, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.post_item_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemImageDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.ivImage;
      PhotoView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.livePhotoView;
      LivePhotoView livePhotoView = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with a different root type fails here.
      return new PostItemImageDetailBinding((FrameLayout) rootView, ivImage, livePhotoView);
    }
    // The message carries the resource name of the first missing view, in the order ivImage, then
    // livePhotoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
