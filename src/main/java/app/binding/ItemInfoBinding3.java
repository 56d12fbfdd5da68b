/*
 * Binds a list-item style layout whose ConstraintLayout root is also exposed as container. bind
 * casts the root first and then looks up the icon, info row, three texts and divider by id in that
 * order. It stops at the first absent id and names it in a NullPointerException; otherwise it
 * builds the binding through the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemInfoBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. findChildViewById does not match the root itself, so the
   * root is taken by casting instead of by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View divider;

  /**
   * Only bind calls this, after all six child lookups have passed their null checks.
   */
  private ItemInfoBinding3(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout container, @NonNull final ImageView icon,
      @NonNull final LinearLayout infoRow, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView timeText,
      @NonNull final View divider) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.infoRow = infoRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // A root of the wrong class fails here with ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_row;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      // The ids carry an item_ prefix; the lookup must use the id names in this item layout, not
      // the similar title and text ids bound by other layouts.
      id = R.id.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.item_time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as container.
      return new ItemInfoBinding3((ConstraintLayout) rootView, container, icon, infoRow, titleText,
          subtitleText, timeText, divider);
    }
    // For example, if icon and info_row exist but item_title_text does not, id is
    // R.id.item_title_text here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
