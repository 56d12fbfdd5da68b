/*
 * Binds a card-style item layout with two image views and four text views inside a
 * ConstraintLayout root. inflate turns the layout into a view tree, optionally adds it to a
 * parent, and passes it to bind. bind looks each child up by id in a fixed order and returns a
 * binding only when all six are present; otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are assigned once in the constructor, so repeated updates to the card use these
   * references without further id lookups.
   */
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatImageView actionIcon;

  private ItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatImageView actionIcon) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.actionIcon = actionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-generated layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558498, parent, false);
    // A true flag needs a non-null parent. Adding happens after inflation, so the returned binding
    // always wraps the card root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Worked case: if iconView and titleText resolve but subtitleText does not, the break leaves
    // id at 2131365324 and only that name is reported, even if later views are also absent.
    missingId: {
      id = 2131362915;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131364854;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365324;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131366006;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131366007;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131366008;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      return new ItemCardBinding((ConstraintLayout) rootView, iconView, titleText, subtitleText,
          valueText, detailText, actionIcon);
    }
    // Resolves the id through the root's Resources so the exception text shows a resource name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
