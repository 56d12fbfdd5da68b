/*
 * Binds the image_grid layout, which holds five image views, two text views and one more text-type
 * view, to typed fields. Both inflate overloads end in bind, and the one-argument form inflates
 * with no parent and no attachment. bind finds the eight children one by one, in declaration
 * order, and either builds the binding or throws at the first id it cannot find. The root
 * ConstraintLayout is kept privately and returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.R;

/**
 * The constructor is private, so instances come only from bind, after all eight lookups have
 * returned non-null views.
 */
public final class ImageGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView badge;

  /**
   * imageView and image are separate views with separate ids, held here as RoundImageView and
   * ImageView respectively.
   */
  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView remark;

  @NonNull
  public final NotFontScaleTextView unread;

  private ImageGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView attachIcon,
      @NonNull ImageView avatar, @NonNull ImageView badge, @NonNull RoundImageView imageView,
      @NonNull ImageView image, @NonNull TextView intro, @NonNull TextView remark,
      @NonNull NotFontScaleTextView unread) {
    this.rootView = rootView;
    this.attachIcon = attachIcon;
    this.avatar = avatar;
    this.badge = badge;
    this.imageView = imageView;
    this.image = image;
    this.intro = intro;
    this.remark = remark;
    this.unread = unread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater, so attachment happens only through addView below.
    View root = inflater.inflate(R.layout.image_grid, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.attachIcon;
      ImageView attachIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachIcon == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Requests a RoundImageView, so the view under this id must be of that type for the
      // assignment to hold.
      id = R.id.imageView;
      RoundImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // Final lookup; unread must be found as a NotFontScaleTextView before the binding can be
      // built.
      id = R.id.unread;
      NotFontScaleTextView unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a non-ConstraintLayout root fails
      // here.
      return new ImageGridBinding((ConstraintLayout) rootView, attachIcon, avatar, badge,
          imageView, image, intro, remark, unread);
    }
    // id still holds the failed lookup. For example, a layout with every view but remark is
    // reported by the remark resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
