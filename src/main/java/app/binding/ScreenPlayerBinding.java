/*
 * Binds a player screen whose ConstraintLayout root holds nested content and overlay layouts, two
 * frames, constraint helpers (a Barrier and two Groups), an included header, several images, a
 * progress bar and seven text views. inflate builds the tree and passes it to bind. bind resolves
 * twenty ids one by one in a fixed order and returns an instance only when all are present. The
 * included header is not stored as a view but wrapped in its own StatsTextBinding, so its children
 * are reached through that nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenPlayerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Barrier barrier;

  public final ConstraintLayout contentLayout;

  public final ImageFilterView avatarImage;

  public final ImageView badgeImage;

  public final Group contentGroup;

  public final TextView footerText;

  public final FrameLayout playerFrame;

  public final TextView countText;

  public final FrameLayout mediaFrame;

  public final ConstraintLayout overlayLayout;

  public final ImageView coverImage;

  public final Group controlsGroup;

  public final TextView timeText;

  public final TextView subtitleText;

  public final TextView statusText;

  public final ImageView thumbnailImage;

  public final ProgressBar loadingBar;

  public final TextView titleText;

  public final TextView hintText;

  /**
   * Holds the result of StatsTextBinding.bind on the view found under header_binding, not that
   * view itself.
   */
  public final StatsTextBinding headerBinding;

  /**
   * Parameters are grouped by type (layouts, frames, groups, header, images, progress, texts) and
   * differ from the field declaration order, so the call in bind must pass arguments in exactly
   * this sequence.
   */
  private ScreenPlayerBinding(ConstraintLayout rootView, Barrier barrier,
      ConstraintLayout contentLayout, ConstraintLayout overlayLayout, FrameLayout mediaFrame,
      FrameLayout playerFrame, Group contentGroup, Group controlsGroup, StatsTextBinding headerBinding,
      ImageView coverImage, ImageView thumbnailImage, ImageFilterView avatarImage,
      ImageView badgeImage, ProgressBar loadingBar, TextView titleText, TextView subtitleText,
      TextView timeText, TextView countText, TextView statusText, TextView hintText,
      TextView footerText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.overlayLayout = overlayLayout;
    this.mediaFrame = mediaFrame;
    this.playerFrame = playerFrame;
    this.contentGroup = contentGroup;
    this.controlsGroup = controlsGroup;
    this.headerBinding = headerBinding;
    this.coverImage = coverImage;
    this.thumbnailImage = thumbnailImage;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.loadingBar = loadingBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.countText = countText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ScreenPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    View root = inflater.inflate(2131558904, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenPlayerBinding bind(View rootView) {
    // A view that is not found breaks out to the error below with its id.
    int id;
    missingId: {
      // Barrier and Group are ConstraintLayout helper views but still have ids in the hierarchy,
      // so they are found and required like any other child.
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      ConstraintLayout overlayLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.media_frame;
      FrameLayout mediaFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }

      id = R.id.player_frame;
      FrameLayout playerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.controls_group;
      Group controlsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (controlsGroup == null) {
        break missingId;
      }

      // The header is fetched as a plain View because it is handed to another binding instead of
      // being cast.
      id = R.id.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // This call sits between the lookups, so it runs only when the first eight ids are found,
      // and before cover_image is checked.
      StatsTextBinding binding_headerBinding = StatsTextBinding.bind(headerBinding);

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // avatar_image must be an ImageFilterView, not just an ImageView, or this cast fails with
      // ClassCastException.
      id = R.id.avatar_image;
      ImageFilterView avatarImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // bind checks only that each view exists, not its visibility or state.
      id = R.id.loading_bar;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twenty lookups succeed; a root of
      // another type fails here.
      return new ScreenPlayerBinding((ConstraintLayout) rootView, barrier, contentLayout,
          overlayLayout, mediaFrame, playerFrame, contentGroup, controlsGroup, binding_headerBinding,
          coverImage, thumbnailImage, avatarImage, badgeImage, loadingBar, titleText, subtitleText,
          timeText, countText, statusText, hintText, footerText);
    }
    // Worked case: with barrier and content_layout present but overlay_layout absent, id holds
    // R.id.overlay_layout when the block exits. The message names that resource, and the later ids
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
