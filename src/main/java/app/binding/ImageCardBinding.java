/*
 * Gives typed access to the children of a card view tree that already exists, checking that each
 * required child is present. bind is the only way to obtain an instance. It looks up twenty IDs
 * under the given root in a fixed order and throws a NullPointerException naming the first one
 * that is absent; otherwise it passes every view to the private constructor. Unlike the other
 * binding classes beside it, it has no inflate method, so the caller must supply a
 * ConstraintLayout root built elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zendator.library.views.RoundImageView;
import com.zendator.library.views.layout.RoundFrameLayout;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once, so bind must be called again to get a new binding if the card's
 * views are replaced.
 */
public final class ImageCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatarView;

  /**
   * A ConstraintLayout Group only lists other views by ID and applies visibility and elevation to
   * them together. It draws nothing itself, yet bind still requires it like any other child.
   */
  @NonNull
  public final Group infoGroup;

  @NonNull
  public final RoundImageView bannerView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RoundFrameLayout cardFrame;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View maskView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final View touchView;

  @NonNull
  public final View rippleView;

  private ImageCardBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView avatarView,
      @NonNull Group infoGroup, @NonNull RoundImageView bannerView, @NonNull ImageView logoView,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ImageView closeIcon,
      @NonNull ImageView playIcon, @NonNull ImageView moreIcon, @NonNull ImageView starIcon,
      @NonNull ImageView arrowIcon, @NonNull View dividerView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull RoundFrameLayout cardFrame,
      @NonNull View overlayView, @NonNull View maskView, @NonNull View shadowView,
      @NonNull View touchView, @NonNull View rippleView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.infoGroup = infoGroup;
    this.bannerView = bannerView;
    this.logoView = logoView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.closeIcon = closeIcon;
    this.playIcon = playIcon;
    this.moreIcon = moreIcon;
    this.starIcon = starIcon;
    this.arrowIcon = arrowIcon;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cardFrame = cardFrame;
    this.overlayView = overlayView;
    this.maskView = maskView;
    this.shadowView = shadowView;
    this.touchView = touchView;
    this.rippleView = rippleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, after its cast to ConstraintLayout.
    return rootView;
  }

  /**
   * Works on any view whose descendants carry these IDs. ViewBindings.findChildViewById skips the
   * root itself, so an ID placed on the root view is reported as missing.
   */
  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Breaks out on the first required child that is missing.
    int id;
    // id is updated before each lookup, so at a break it still holds the failed ID. Example: with
    // infoGroup absent and every later view present, the block exits after the second lookup and
    // the message names infoGroup.
    missingId: {
      id = R.id.avatarView;
      RoundImageView avatarView = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      // The cast only checks that the view is a Group. A different class under this ID throws
      // ClassCastException, not the missing-view error.
      Group infoGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.bannerView;
      RoundImageView bannerView = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.starIcon;
      ImageView starIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // dividerView, overlayView, maskView, shadowView, touchView and rippleView are kept as plain
      // View, so any view class under those IDs is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardFrame;
      RoundFrameLayout cardFrame = (RoundFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.touchView;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.rippleView;
      View rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The root's type is checked by this
      // cast, and only after every child lookup.
      return new ImageCardBinding((ConstraintLayout) rootView, avatarView, infoGroup, bannerView,
          logoView, leftIcon, rightIcon, closeIcon, playIcon, moreIcon, starIcon, arrowIcon,
          dividerView, titleText, subtitleText, cardFrame, overlayView, maskView, shadowView,
          touchView, rippleView);
    }
    // Converts the integer ID left in id into its resource name of the form package:type/entry, so
    // the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
