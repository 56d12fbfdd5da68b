/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes twelve looked-up children
 * plus the root as public final fields. The two inflate methods create the view tree from a fixed
 * layout resource and hand it to bind. bind looks up every required child and either builds the
 * instance or throws, naming the first one missing. Construction goes only through bind, so each
 * field is non-null afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSpaceTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Space endSpace;

  @NonNull
  public final View dividerView;

  /**
   * Refers to the same object as rootView, since bind fills it with the root view cast to
   * ConstraintLayout rather than with a looked-up child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Space startSpace;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final AppCompatImageView closeIcon;

  private ItemSpaceTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View bottomDivider,
      @NonNull final Space endSpace, @NonNull final View dividerView,
      @NonNull final ConstraintLayout rootLayout, @NonNull final AppCompatImageView iconView,
      @NonNull final TextView subtitleView, @NonNull final TextView titleView,
      @NonNull final Space startSpace, @NonNull final AppCompatTextView labelView,
      @NonNull final AppCompatImageView arrowIcon, @NonNull final AppCompatImageView badgeIcon,
      @NonNull final TextView valueView, @NonNull final AppCompatImageView closeIcon) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.endSpace = endSpace;
    this.dividerView = dividerView;
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.startSpace = startSpace;
    this.labelView = labelView;
    this.arrowIcon = arrowIcon;
    this.badgeIcon = badgeIcon;
    this.valueView = valueView;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards; parent is still passed
    // so the inflater can create layout params for the root that fit that parent type.
    View root = inflater.inflate(2131559034, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceTextBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing child used in
    // the exception message.
    int id;
    // Leaves the block with the id of the first required child that is missing.
    missingId: {
      id = R.id.endSpace;
      Space endSpace = ViewBindings.findChildViewById(rootView, id);
      if (endSpace == null) {
        break missingId;
      }

      id = R.id.startSpace;
      Space startSpace = ViewBindings.findChildViewById(rootView, id);
      if (startSpace == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here only once the first five children have been found; if one of those
      // is missing, the missing-view exception is thrown instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.labelView;
      AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new ItemSpaceTextBinding((ConstraintLayout) rootView, bottomDivider,
          endSpace, dividerView, rootLayout, iconView, subtitleView, titleView, startSpace,
          labelView, arrowIcon, badgeIcon, valueView, closeIcon);
    }
    // getResourceName turns the numeric id into its full resource name for the message; with both
    // labelView and closeIcon absent, labelView is reported since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
