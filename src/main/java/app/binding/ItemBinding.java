/*
 * Binds an item layout whose root is a FrameLayout and exposes nine child views found by id. Only
 * bind is offered, so the caller must already hold the inflated view; this class has no method
 * that creates it. bind checks the ids in declaration order and throws at the first one that is
 * absent, naming it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class ItemBinding implements ViewBinding {
  /**
   * The view passed to bind; frame is a separate child found by its own id, not this root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final View divider;

  private ItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView icon, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull View divider) {
    this.rootView = rootView;
    this.frame = frame;
    this.icon = icon;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw with id unchanged; a layout lacking only divider
    // passes the first eight checks and reports divider.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds, so a root of another
      // type then fails with ClassCastException instead of the missing-view message.
      return new ItemBinding((FrameLayout) rootView, frame, icon, rowOne, rowTwo, textOne, textTwo,
          textThree, textFour, divider);
    }
    // The exception is a NullPointerException even though the cause is a layout that lacks the
    // required id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
