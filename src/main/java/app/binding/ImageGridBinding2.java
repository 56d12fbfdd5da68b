/*
 * Binds the five thumbnail images of image_grid2, a layout whose views are added straight into a
 * caller's container instead of under a root of their own. inflateInto inflates into that
 * container and then binds the container itself, so getRoot returns the caller's parent rather
 * than a view this layout created. bind can also be called directly on any container that already
 * holds the five thumbnails. A missing thumbnail makes bind throw a NullPointerException naming
 * its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * 此布局无根节点
 */
public final class ImageGridBinding2 implements ViewBinding {
  /**
   * Whatever view bind received; after inflateInto this is the parent that was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView thumbnail1;

  @NonNull
  public final ImageView thumbnail2;

  @NonNull
  public final ImageView thumbnail3;

  @NonNull
  public final ImageView thumbnail4;

  @NonNull
  public final ImageView thumbnail5;

  private ImageGridBinding2(@NonNull View rootView, @NonNull ImageView thumbnail1,
      @NonNull ImageView thumbnail2, @NonNull ImageView thumbnail3, @NonNull ImageView thumbnail4,
      @NonNull ImageView thumbnail5) {
    this.rootView = rootView;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
    this.thumbnail4 = thumbnail4;
    this.thumbnail5 = thumbnail5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding2 inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails early with a clear
    // message before inflate runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to it,
    // which is why the parent can then be bound directly.
    inflater.inflate(R.layout.image_grid2, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageGridBinding2 bind(@NonNull View rootView) {
    // id holds the ID being looked up. After a break it names the missing thumbnail; for example,
    // if the first two are found it is R.id.thumbnail_3.
    int id;
    missingId: {
      id = R.id.thumbnail_1;
      // Children are searched in order and the first subtree containing a match wins. If
      // inflateInto is called twice into one parent, the thumbnails from the first call are the
      // ones bound.
      ImageView thumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1 == null) {
        break missingId;
      }

      id = R.id.thumbnail_2;
      ImageView thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2 == null) {
        break missingId;
      }

      id = R.id.thumbnail_3;
      ImageView thumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3 == null) {
        break missingId;
      }

      id = R.id.thumbnail_4;
      ImageView thumbnail4 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail4 == null) {
        break missingId;
      }

      id = R.id.thumbnail_5;
      ImageView thumbnail5 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail5 == null) {
        break missingId;
      }

      return new ImageGridBinding2(rootView, thumbnail1, thumbnail2, thumbnail3, thumbnail4,
          thumbnail5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
