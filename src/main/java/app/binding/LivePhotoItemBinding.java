/*
 * Gives typed access to the seven child views of the live_photo_item layout, rooted in a
 * ConstraintLayout: a FrameLayout, three image views of which one is a LiveLabeledImageView, and
 * three text views. inflate builds the layout and calls bind, and bind also serves views inflated
 * elsewhere. Every child is required, and bind throws as soon as one id has no match.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.LiveLabeledImageView;

public final class LivePhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final LiveLabeledImageView liveImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  /**
   * Only bind calls this constructor, and only with values it has already checked for null.
   */
  private LivePhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView leftImage, @NonNull LiveLabeledImageView liveImage,
      @NonNull ImageView rightImage, @NonNull TextView nameText, @NonNull TextView timeText,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.frame = frame;
    this.leftImage = leftImage;
    this.liveImage = liveImage;
    this.rightImage = rightImage;
    this.nameText = nameText;
    this.timeText = timeText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams that suit parent, while
    // the inflater still returns the root itself; if attachToParent is true, parent cannot be
    // null.
    View root = inflater.inflate(R.layout.live_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePhotoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order; on the first null the break skips the constructor and leaves
    // id pointing at the view that was missing.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.live_image;
      LiveLabeledImageView liveImage = ViewBindings.findChildViewById(rootView, id);
      if (liveImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // nameText is fetched by the user_name_text id, so the field and id names differ.
      id = R.id.user_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new LivePhotoItemBinding((ConstraintLayout) rootView, frame, leftImage, liveImage,
          rightImage, nameText, timeText, countText);
    }
    // Builds the message from the resource name of the failing id, so a layout lacking time_text
    // reports that id by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
