/*
 * Binds an image_grid3 tree whose root is a FrameLayout and exposes thirteen child views as final
 * fields. Inflating goes through bind, which looks up ids in a fixed order that does not follow
 * the numeric suffixes. The private constructor receives the views in that same order. imageView1
 * to imageView5 are typed ImageView; the seven higher-numbered views and the divider are plain
 * View.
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
 * Binding for image_grid3.xml, written from the views that its callers use.
 */
public final class ImageGridBinding3 implements ViewBinding {
  /**
   * getRoot returns this typed as FrameLayout, so callers can use FrameLayout methods without a
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * imageView6 through imageView12 are plain View, so ImageView calls on them need a cast in the
   * caller.
   */
  @NonNull
  public final View imageView8;

  @NonNull
  public final View imageView11;

  @NonNull
  public final View imageView10;

  @NonNull
  public final View imageView7;

  @NonNull
  public final View imageView6;

  @NonNull
  public final View imageView9;

  @NonNull
  public final View imageView12;

  @NonNull
  public final View divider;

  /**
   * imageView1 through imageView5 are ImageView, so image setters can be called on them directly.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  /**
   * Parameters are positional and many share a type, so swapping two arguments of the same type
   * would still compile. Keep this order matched with the call at the end of bind.
   */
  private ImageGridBinding3(@NonNull FrameLayout rootView, @NonNull View imageView8, @NonNull View imageView11, @NonNull View imageView10, @NonNull View imageView7, @NonNull View imageView6, @NonNull View imageView9, @NonNull View imageView12, @NonNull View divider, @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
    this.imageView11 = imageView11;
    this.imageView10 = imageView10;
    this.imageView7 = imageView7;
    this.imageView6 = imageView6;
    this.imageView9 = imageView9;
    this.imageView12 = imageView12;
    this.divider = divider;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGridBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the new root. addView follows only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.image_grid3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridBinding3 bind(@NonNull View rootView) {
    int id;
    // The order is 8, 11, 10, 7, 6, 9, 12, divider, then 1 to 5, and the first missing id in that
    // order is reported. Example: with imageView7 and imageView3 both absent, id is
    // R.id.imageView7 when the block breaks, and imageView3 is never looked up.
    missingId: {
      id = R.id.imageView8;
      View imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      View imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      View imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      View imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      View imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      View imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      View imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast requires a FrameLayout
      // root.
      return new ImageGridBinding3((FrameLayout) rootView, imageView8, imageView11, imageView10, imageView7, imageView6, imageView9, imageView12, divider, imageView1, imageView2, imageView3, imageView4, imageView5);
    }
    // getResourceName yields the full package:type/entry name, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
