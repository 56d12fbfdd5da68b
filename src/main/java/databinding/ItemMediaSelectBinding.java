/*
 * Inflates or wraps the item_media_select layout and keeps typed references to eight of its child
 * views under a FrameLayout root. Both inflate overloads end in bind, which looks up each ID in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. No instance
 * is ever returned with a view missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.LiveLabeledImageView;

/**
 * Binding for item_media_select.xml, written from the views that its callers use.
 */
public final class ItemMediaSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as LiveLabeledImageView, so the view under R.id.image must be that class or a subclass,
   * or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final LiveLabeledImageView image;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView selectIndex;

  /**
   * Plain View, as is editFlag, so only View methods are available without a cast.
   */
  @NonNull
  public final View typeBadge;

  @NonNull
  public final View editFlag;

  @NonNull
  public final TextView gifLabel;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView titleText;

  private ItemMediaSelectBinding(@NonNull FrameLayout rootView, @NonNull LiveLabeledImageView image, @NonNull ImageView selectIcon, @NonNull TextView selectIndex, @NonNull View typeBadge, @NonNull View editFlag, @NonNull TextView gifLabel, @NonNull TextView durationText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.selectIcon = selectIcon;
    this.selectIndex = selectIndex;
    this.typeBadge = typeBadge;
    this.editFlag = editFlag;
    this.gifLabel = gifLabel;
    this.durationText = durationText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so LayoutParams come from the root's attributes. It
   * calls addView itself only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching, so breaking out on a null result leaves id
   * naming the missing view. For example, a layout lacking gif_label reports that name, provided
   * image through edit_flag were all found.
   */
  @NonNull
  public static ItemMediaSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      LiveLabeledImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.select_index;
      TextView selectIndex = ViewBindings.findChildViewById(rootView, id);
      if (selectIndex == null) {
        break missingId;
      }

      id = R.id.type_badge;
      View typeBadge = ViewBindings.findChildViewById(rootView, id);
      if (typeBadge == null) {
        break missingId;
      }

      id = R.id.edit_flag;
      View editFlag = ViewBindings.findChildViewById(rootView, id);
      if (editFlag == null) {
        break missingId;
      }

      id = R.id.gif_label;
      TextView gifLabel = ViewBindings.findChildViewById(rootView, id);
      if (gifLabel == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the FrameLayout cast is the last check.
      return new ItemMediaSelectBinding((FrameLayout) rootView, image, selectIcon, selectIndex, typeBadge, editFlag, gifLabel, durationText, titleText);
    }
    // Resolves the numeric ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
