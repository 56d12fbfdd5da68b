/*
 * Binds a dialog layout rooted in a FrameLayout to ten public views, nine looked up by id. The
 * tenth, frameContainer, is the root itself. bind is the only factory; callers must inflate the
 * layout themselves and pass its root in. Lookups run in a fixed order and throw a
 * NullPointerException naming the first absent id. Otherwise the private constructor receives
 * every view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareDialogBinding implements ViewBinding {
  /**
   * Same object as frameContainer after bind, since both come from casting the same root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ConstraintLayout bottomContainer;

  /**
   * Refers to the root view, not a child, so changes made through it apply to the whole dialog
   * tree.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ShareDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull ConstraintLayout topContainer, @NonNull ConstraintLayout bottomContainer,
      @NonNull FrameLayout frameContainer, @NonNull ImageView iconImage,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.frameContainer = frameContainer;
    this.iconImage = iconImage;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated root that must be a FrameLayout with every required child id, or the
   * call throws.
   */
  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if this view and labelFive are both absent the exception names this id.
      id = 2131361997;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362165;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = 2131362166;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so it can never be missing, but a
      // non-FrameLayout root throws ClassCastException here, before the remaining lookups run.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = 2131363204;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364980;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131364981;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131364982;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131364983;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131364984;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // Casts the root a second time for rootView, so rootView and frameContainer refer to the
      // same FrameLayout.
      return new ShareDialogBinding((FrameLayout) rootView, titleText, topContainer,
          bottomContainer, frameContainer, iconImage, labelOne, labelTwo, labelThree, labelFour,
          labelFive);
    }
    // Reached only by a break; id then holds the failed lookup, which getResourceName converts to
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
