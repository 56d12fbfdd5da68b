/*
 * Binds a layout holding a button, three rounded images and three texts, so callers use fields
 * instead of lookups. inflate creates the views, optionally adds the root to parent, then calls
 * bind. bind searches for each child in turn and constructs the binding only once all seven are
 * found. A missing child ends the search at once with a NullPointerException carrying that child's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.roundimage.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RoundedImageView image1;

  @NonNull
  public final RoundedImageView image2;

  @NonNull
  public final RoundedImageView image3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  /**
   * Receives views that bind has already checked for null.
   */
  private ImageGridBinding4(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull RoundedImageView image1, @NonNull RoundedImageView image2,
      @NonNull RoundedImageView image3, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.button = button;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout parameters. If attachToParent is
    // true, parent must not be null for the addView below.
    View root = inflater.inflate(2131559226, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridBinding4 bind(@NonNull View rootView) {
    int id;
    // The search stops at the first null. Because id is updated before each search, it names
    // exactly the view that failed.
    missingId: {
      id = 2131361978;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362908;
      RoundedImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131362909;
      RoundedImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131362912;
      RoundedImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131364556;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131365325;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131365374;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ImageGridBinding4((ConstraintLayout) rootView, button, image1, image2, image3,
          title, subtitle, caption);
    }
    // Only reached through a break, with id naming the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
