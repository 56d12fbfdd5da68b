/*
 * Binds the shape_image2 layout, a ConstraintLayout root containing a frame, a shaped avatar image
 * and a spacer. inflate builds the layout and passes it to bind. bind resolves the three children
 * by id and throws, naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;

public final class ShapeImageBinding2 implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frame;

  public final ShapeableImageView avatar;

  public final Space spacer;

  private ShapeImageBinding2(ConstraintLayout rootView, FrameLayout frame,
      ShapeableImageView avatar, Space spacer) {
    this.rootView = rootView;
    this.frame = frame;
    this.avatar = avatar;
    this.spacer = spacer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ShapeImageBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root, not parent, while parent still
    // provides layout params. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.shape_image2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShapeImageBinding2 bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.spacer;
      // The Space must be present even though Space draws nothing; an absent spacer aborts binding
      // like any other view.
      Space spacer = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new ShapeImageBinding2((ConstraintLayout) rootView, frame, avatar, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
