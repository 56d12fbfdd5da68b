/*
 * Binds an already inflated panel with a ConstraintLayout root, exposing five icons, a details
 * layout, two text views and four value text views. There is no inflate method, so the caller must
 * inflate the layout and pass its root to bind. bind casts the root, then resolves each child in
 * order and stops at the first one missing, throwing with that id's resource name. Otherwise it
 * returns a binding whose fields all point into that one view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final NotFontScaleTextView valueOne;

  @NonNull
  public final NotFontScaleTextView valueTwo;

  @NonNull
  public final NotFontScaleTextView valueThree;

  @NonNull
  public final NotFontScaleTextView valueFour;

  /**
   * Private, so bind is the only way to build an instance. bind passes the root twice, once as
   * rootView and once as contentLayout.
   */
  private InfoPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull ImageView iconFive, @NonNull LinearLayout detailsLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull NotFontScaleTextView valueOne, @NonNull NotFontScaleTextView valueTwo,
      @NonNull NotFontScaleTextView valueThree, @NonNull NotFontScaleTextView valueFour) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the views under rootView for one id. The casts assume the layout declares
   * each id on the matching widget type; otherwise ClassCastException is thrown instead of the
   * missing-view exception.
   */
  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The lookups run in the order below. If several children are missing, only the first one
      // reached is reported.
      id = 2131362941;
      ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131363406;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131363407;
      ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131363408;
      ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131363409;
      ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = 2131363582;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131364391;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364392;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The four value views must be NotFontScaleTextView instances. A plain TextView carrying one
      // of these ids would fail the cast.
      id = 2131365368;
      NotFontScaleTextView valueOne = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = 2131365369;
      NotFontScaleTextView valueTwo = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = 2131365370;
      NotFontScaleTextView valueThree = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = 2131365371;
      NotFontScaleTextView valueFour = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      return new InfoPanelBinding((ConstraintLayout) rootView, contentLayout, iconOne, iconTwo,
          iconThree, iconFour, iconFive, detailsLayout, titleText, subtitleText, valueOne, valueTwo,
          valueThree, valueFour);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
