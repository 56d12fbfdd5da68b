/*
 * Binds the double_image2 layout, whose four required children are all ImageViews. inflate builds
 * the tree and passes its root to bind. bind looks up avatar and the three numbered images in
 * order and returns a binding only when all four exist and the root is a FrameLayout.
 */
package app.binding;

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
 * Binding for double_image2.xml, written from the views that its callers use.
 */
public final class DoubleImageBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  private DoubleImageBinding2(@NonNull FrameLayout rootView, @NonNull ImageView avatar, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleImageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleImageBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false keeps the layout params parent provides while returning this
    // layout's root. Attaching happens separately and needs parent to be non-null.
    View root = inflater.inflate(R.layout.double_image2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleImageBinding2 bind(@NonNull View rootView) {
    int id;
    // Order decides the error message. If both image_second and image_third are absent, only
    // image_second is reported, since the block is left at the first null.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      return new DoubleImageBinding2((FrameLayout) rootView, avatar, imageFirst, imageSecond, imageThird);
    }
    // Reached only after a break, so id names the first absent view; getResourceName converts it
    // into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
