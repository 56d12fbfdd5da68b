/*
 * Binds the views of a page list item whose root is a ConstraintLayout, and can also inflate that
 * layout itself. inflate builds the view tree from a fixed layout resource and hands the new root
 * to bind. bind looks up each required child by id in order and throws, naming the first one that
 * is missing. One field, contentLayout, is never looked up by id; it is the root itself, so it and
 * getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.views.CountdownTimeView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.ShadowRoundRectView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final ShadowRoundRectView cardBackground;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final CountdownTimeView countdownView;

  /**
   * Holds the same object as rootView, set in bind by casting the root, so changes made through
   * either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final View leftDot;

  @NonNull
  public final View rightDot;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final PageLoadingStatusView loadingStatusView;

  private PageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull View bottomDivider, @NonNull AppCompatImageView arrowIcon,
      @NonNull AppCompatTextView titleText, @NonNull Space spacer,
      @NonNull AppCompatTextView subtitleText, @NonNull View topDivider,
      @NonNull ShadowRoundRectView cardBackground, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatImageView badgeIcon,
      @NonNull CountdownTimeView countdownView, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout actionLayout, @NonNull AppCompatTextView actionText,
      @NonNull View leftDot, @NonNull View rightDot, @NonNull AppCompatImageView statusIcon,
      @NonNull PageLoadingStatusView loadingStatusView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomDivider = bottomDivider;
    this.arrowIcon = arrowIcon;
    this.titleText = titleText;
    this.spacer = spacer;
    this.subtitleText = subtitleText;
    this.topDivider = topDivider;
    this.cardBackground = cardBackground;
    this.dateText = dateText;
    this.timeText = timeText;
    this.badgeIcon = badgeIcon;
    this.countdownView = countdownView;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.leftDot = leftDot;
    this.rightDot = rightDot;
    this.statusIcon = statusIcon;
    this.loadingStatusView = loadingStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachment forced off, so the returned view is the layout's own root rather than
   * parent, and that root is what bind needs. When parent is non-null, it still supplies layout
   * params to the root. Attaching is then done by hand, so parent must not be null when
   * attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static PageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558662, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, the root of this layout, and it is cast twice: once for
   * contentLayout and once for the constructor. A root of another type with the first twelve
   * children present fails with ClassCastException at the contentLayout step, before the later
   * children are checked.
   */
  @NonNull
  public static PageItemBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = 2131364339;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131364340;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131364341;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = 2131364342;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364343;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131364344;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364345;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131364346;
      ShadowRoundRectView cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = 2131364347;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131364348;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364349;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131364350;
      CountdownTimeView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root itself stands in for this field. If
      // this cast throws, id still holds the previous child's id and the missing-id path is never
      // reached.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131364352;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131364353;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131364354;
      View leftDot = ViewBindings.findChildViewById(rootView, id);
      if (leftDot == null) {
        break missingId;
      }

      id = 2131364355;
      View rightDot = ViewBindings.findChildViewById(rootView, id);
      if (rightDot == null) {
        break missingId;
      }

      id = 2131364356;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131365743;
      PageLoadingStatusView loadingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusView == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object as contentLayout, so
      // getRoot and contentLayout always agree.
      return new PageItemBinding((ConstraintLayout) rootView, avatar, bottomDivider, arrowIcon,
          titleText, spacer, subtitleText, topDivider, cardBackground, dateText, timeText,
          badgeIcon, countdownView, contentLayout, actionLayout, actionText, leftDot, rightDot,
          statusIcon, loadingStatusView);
    }
    // Reached only by a break, so id names the child that was null; it is never the root, since
    // the root is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
