/*
 * Binds an item_avatar tree with a FrameLayout root and exposes eleven child views as final
 * fields. Callers either inflate through one of the overloads or bind an existing root; both paths
 * run bind. bind looks up each id in the order the fields are declared and throws on the first
 * missing one, naming it. imageRight, divider and actionsLayout are typed as plain View; the rest
 * are ImageView or TextView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for item_avatar.xml, written from the views that its callers use.
 */
public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * imageFilter, imageBottom and imageLeft come from image_filter, image_bottom and image_left and
   * are ImageView. imageRight, from image_right, is plain View.
   */
  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View imageRight;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView imageLeft;

  /**
   * actionsLayout is plain View, so adding children or using ViewGroup methods requires a cast by
   * the caller.
   */
  @NonNull
  public final View actionsLayout;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView priceText;

  /**
   * Private. Its only caller is bind, which passes the views in this exact parameter order.
   */
  private ItemAvatarBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageFilter, @NonNull ImageView imageBottom, @NonNull TextView titleText, @NonNull TextView contentText, @NonNull View imageRight, @NonNull View divider, @NonNull TextView subtitleText, @NonNull ImageView imageLeft, @NonNull View actionsLayout, @NonNull TextView badgeText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.imageFilter = imageFilter;
    this.imageBottom = imageBottom;
    this.titleText = titleText;
    this.contentText = contentText;
    this.imageRight = imageRight;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.imageLeft = imageLeft;
    this.actionsLayout = actionsLayout;
    this.badgeText = badgeText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the new root itself. The optional addView then attaches it, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out here with id still set to the id that failed. Example: if
    // titleText is found but contentText is not, the message names contentText and image_right
    // onward are never searched.
    missingId: {
      id = R.id.image_filter;
      ImageView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.image_bottom;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.image_right;
      View imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      View actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Runs only when all eleven children were found. The root must be a FrameLayout for the cast
      // to succeed.
      return new ItemAvatarBinding((FrameLayout) rootView, imageFilter, imageBottom, titleText, contentText, imageRight, divider, subtitleText, imageLeft, actionsLayout, badgeText, priceText);
    }
    // getResourceName gives the full resource name of the failed id, which the
    // NullPointerException below carries in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
