/*
 * Exposes the fourteen child views of a ConstraintLayout-rooted layout: a progress circle, a
 * Lottie animation view, a nested content layout, several image views, two texts, a divider and an
 * overlay. inflate builds the tree and hands its root to bind. bind looks up each child in
 * declaration order and returns a binding only when all fourteen resolve. The first child not
 * found stops the search and raises a NullPointerException with its resource name, so a partially
 * bound instance never exists.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zendator.library.views.dialog.CircleProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressLottieBinding implements ViewBinding {
  /**
   * Returned by getRoot and distinct from contentLayout, which is a separate ConstraintLayout
   * found among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgress progress;

  /**
   * A second ConstraintLayout, looked up by id like the other children. Code that needs the outer
   * container should use getRoot rather than this field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final View overlay;

  /**
   * Private; bind is the only caller in this class and passes fourteen non-null views plus the
   * root.
   */
  private ProgressLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgress progress, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView icon, @NonNull LottieAnimationView animation, @NonNull View divider,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView image6, @NonNull View overlay) {
    this.rootView = rootView;
    this.progress = progress;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.animation = animation;
    this.divider = divider;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.image6 = image6;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment, so the root gets no container
   * layout parameters.
   */
  @NonNull
  public static ProgressLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, so the attach decision
    // stays with the flag below.
    View root = inflater.inflate(2131559115, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null, because addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLottieBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the first missing child.
    // None of the later lookups runs after that.
    missingId: {
      id = 2131362062;
      // findChildViewById is generic, so the found view is cast to CircleProgress here. A
      // different view class with this id throws ClassCastException.
      CircleProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131362086;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362941;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363294;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = 2131363295;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363297;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131363298;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131363334;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131363387;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = 2131363402;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = 2131364555;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365363;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131365519;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = 2131365626;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // All lookups succeeded. The root cast requires a ConstraintLayout and throws
      // ClassCastException for any other type.
      return new ProgressLottieBinding((ConstraintLayout) rootView, progress, contentLayout, icon,
          animation, divider, image1, image2, image3, image4, image5, titleText, subtitleText,
          image6, overlay);
    }
    // Reached only by a break. getResourceName converts the failing id to a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
