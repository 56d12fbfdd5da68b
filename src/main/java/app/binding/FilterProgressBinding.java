/*
 * Binds the filter_progress layout to a divider, three ImageViews and a ProgressBar. inflate
 * builds the tree and hands its root to bind. bind looks up the five children in order and stops
 * at the first one missing, raising a NullPointerException with that child's resource name. When
 * all are found, the root is cast to FrameLayout and stored with them in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for filter_progress.xml, written from the views that its callers use.
 */
public final class FilterProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBar progressBar;

  private FilterProgressBinding(@NonNull FrameLayout rootView, @NonNull View divider, @NonNull ImageView filterImage, @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.divider = divider;
    this.filterImage = filterImage;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, inflate returns this layout's root rather than parent, which bind
    // needs, while parent still supplies layout params. A true attachToParent relies on parent
    // being non-null for addView.
    View root = inflater.inflate(R.layout.filter_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterProgressBinding bind(@NonNull View rootView) {
    int id;
    // If the ProgressBar is the only absent child, all four earlier lookups pass and the exception
    // names the progressBar id.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filterImage;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to FrameLayout runs after all lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new FilterProgressBinding((FrameLayout) rootView, divider, filterImage, imageView1, imageView2, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
