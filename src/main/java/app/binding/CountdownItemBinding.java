/*
 * Holds direct references to the five child views of a countdown list item whose root is a
 * ConstraintLayout, so callers can reach them without repeated lookups. bind looks up each child
 * by id in a fixed order, and either builds the holder from all five or throws naming the first id
 * it could not find; beyond these final references no view state is kept.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.CountdownTimeView;

public final class CountdownItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView actionText;

  public final CountdownTimeView countdownView;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  private CountdownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionText, @NonNull AppCompatTextView subtitleText,
      @NonNull CountdownTimeView countdownView, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.countdownView = countdownView;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, else the cast just before construction
   * fails with ClassCastException; each lookup also casts the found view to its declared type.
   */
  @NonNull
  public static CountdownItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_text;
      // findChildViewById searches the descendants of rootView and yields null on no match, which
      // takes the error path with id still set to this lookup.
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      CountdownTimeView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CountdownItemBinding((ConstraintLayout) rootView, actionText, subtitleText,
          countdownView, iconImage, titleText);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
