/*
 * Wraps an already inflated frame_image layout whose root is a FrameLayout, giving typed access to
 * the root, its image and its divider. There is no inflate method, so bind is the only way to
 * create the holder. bind fails with a NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class FrameImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child: bind fills it with the root itself, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final View divider;

  private FrameImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView imageView, @NonNull View divider) {
    this.rootView = rootView;
    this.frame = frame;
    this.imageView = imageView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when both children exist.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The divider field is read from R.id.frameDivider, not from an ID called divider.
      id = R.id.frameDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new FrameImageBinding((FrameLayout) rootView, frame, imageView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
