/*
 * Gives typed access to fourteen child views of a ConstraintLayout root: three images, a title,
 * two ShadowRoundRectTextView chips, five labels and three ShadowBlurView views. There is no
 * inflate method, so the caller must already hold an inflated root and pass it to bind. bind walks
 * the children in a fixed order, and the first absent one aborts the whole binding with its
 * resource name. The root is cast to ConstraintLayout only once every child is found, and the
 * private constructor means instances come only from bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.ShadowRoundRectTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShadowCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as a custom class, so a view with this id but of another class fails at the assignment
   * in bind with ClassCastException rather than being reported missing.
   */
  @NonNull
  public final ShadowRoundRectTextView primaryChip;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final ShadowRoundRectTextView secondaryChip;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final ShadowBlurView shadowOne;

  @NonNull
  public final ShadowBlurView shadowTwo;

  @NonNull
  public final ShadowBlurView shadowThree;

  /**
   * Reached only from bind, which has already checked every argument for null, so the fields can
   * be treated as always set.
   */
  private ShadowCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull ImageView iconThird, @NonNull TextView titleText,
      @NonNull ShadowRoundRectTextView primaryChip, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull ShadowRoundRectTextView secondaryChip, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull ShadowBlurView shadowOne,
      @NonNull ShadowBlurView shadowTwo, @NonNull ShadowBlurView shadowThree) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.titleText = titleText;
    this.primaryChip = primaryChip;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.secondaryChip = secondaryChip;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.shadowOne = shadowOne;
    this.shadowTwo = shadowTwo;
    this.shadowThree = shadowThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing only the earliest is
      // reported. For example, with both iconSecond and shadowThree absent, the message names
      // iconSecond.
      id = 2131363316;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131363423;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = 2131363424;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = 2131365112;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365113;
      // findChildViewById returns null when no descendant has the id, which is what sends control
      // to the error path below.
      ShadowRoundRectTextView primaryChip = ViewBindings.findChildViewById(rootView, id);
      if (primaryChip == null) {
        break missingId;
      }

      id = 2131365114;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131365400;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131365402;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131365403;
      ShadowRoundRectTextView secondaryChip = ViewBindings.findChildViewById(rootView, id);
      if (secondaryChip == null) {
        break missingId;
      }

      id = 2131365404;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131365405;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131365784;
      ShadowBlurView shadowOne = ViewBindings.findChildViewById(rootView, id);
      if (shadowOne == null) {
        break missingId;
      }

      id = 2131365895;
      ShadowBlurView shadowTwo = ViewBindings.findChildViewById(rootView, id);
      if (shadowTwo == null) {
        break missingId;
      }

      id = 2131365896;
      ShadowBlurView shadowThree = ViewBindings.findChildViewById(rootView, id);
      if (shadowThree == null) {
        break missingId;
      }

      // The cast happens last; a root that is not a ConstraintLayout throws ClassCastException
      // even though every child was found.
      return new ShadowCardBinding((ConstraintLayout) rootView, iconFirst, iconSecond, iconThird,
          titleText, primaryChip, labelOne, labelTwo, labelThree, secondaryChip, labelFour,
          labelFive, shadowOne, shadowTwo, shadowThree);
    }
    // getResourceName itself throws a not-found exception if id has no resource name, in which
    // case that exception replaces the message built here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
