/*
 * Binds a preview layout rooted in a FrameLayout to two views, a PhotoView and a LivePhotoView,
 * both required. inflate builds the tree from a fixed layout resource and calls bind. bind looks
 * each view up by id, throwing at the first absent one, and then constructs the binding.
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

import com.zendator.library.views.photo.PhotoView;
import com.zendator.galnoto.views.LivePhotoView;

public final class PhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final LivePhotoView livePhotoView;

  private PhotoPreviewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView,
      @NonNull LivePhotoView livePhotoView) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.livePhotoView = livePhotoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated FrameLayout itself; attaching
    // happens manually when requested, which requires a non-null parent.
    View root = inflater.inflate(2131559003, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked before the live view, so if both are absent the error names this one.
      id = 2131363067;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = 2131365685;
      LivePhotoView livePhotoView = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, and it is reached
      // only once both lookups succeed.
      return new PhotoPreviewBinding((FrameLayout) rootView, photoView, livePhotoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
