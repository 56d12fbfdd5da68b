/*
 * Gives typed, non-null access to the views of one ConstraintLayout-rooted page: player controls,
 * a seek bar, several text fields, dividers, and custom like, title-bar and player views. inflate
 * creates the layout and passes its root to bind. bind runs 28 lookups in a fixed order and builds
 * the binding only if every one succeeds. contentLayout is never looked up: it is the root itself,
 * so contentLayout and getRoot() return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.R;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.ExoPlayerView;
import com.zendator.galnoto.views.PostLikeLayout;
import com.zendator.galnoto.views.TitleBarLayout;

public final class PlayerPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under an ID from the Material library's R class rather than a numeric literal.
   */
  @NonNull
  public final Barrier emptyBarrier;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final Space spacer;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EmojiAppCompatTextView authorText;

  @NonNull
  public final EmojiAppCompatTextView dateText;

  @NonNull
  public final NotFontScaleTextView likeCountText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final NotFontScaleTextView shareCountText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final EmojiAppCompatTextView tagText;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final PostLikeLayout likeLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final View footerView;

  @NonNull
  public final ExoPlayerView videoPlayer;

  /**
   * Only stores references. bind passes its arguments in exactly this order, and several
   * neighbours share a type (five ImageViews, seven plain Views, three EmojiAppCompatTextViews),
   * so swapping two of them would still compile but bind the wrong views.
   */
  private PlayerPageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier emptyBarrier,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout playerContainer,
      @NonNull ImageView coverImage, @NonNull ImageView forwardButton,
      @NonNull ImageView nextButton, @NonNull ImageView playButton, @NonNull ImageView prevButton,
      @NonNull Space spacer, @NonNull SeekBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleText, @NonNull EmojiAppCompatTextView authorText,
      @NonNull EmojiAppCompatTextView dateText, @NonNull NotFontScaleTextView likeCountText,
      @NonNull TextView commentCountText, @NonNull NotFontScaleTextView shareCountText,
      @NonNull TextView descriptionText, @NonNull EmojiAppCompatTextView tagText,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull PostLikeLayout likeLayout,
      @NonNull View overlayView, @NonNull TitleBarLayout titleBar, @NonNull View footerView,
      @NonNull ExoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.emptyBarrier = emptyBarrier;
    this.contentLayout = contentLayout;
    this.playerContainer = playerContainer;
    this.coverImage = coverImage;
    this.forwardButton = forwardButton;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.prevButton = prevButton;
    this.spacer = spacer;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.authorText = authorText;
    this.dateText = dateText;
    this.likeCountText = likeCountText;
    this.commentCountText = commentCountText;
    this.shareCountText = shareCountText;
    this.descriptionText = descriptionText;
    this.tagText = tagText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.likeLayout = likeLayout;
    this.overlayView = overlayView;
    this.titleBar = titleBar;
    this.footerView = footerView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent, so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the parent only supplies layout params; attaching
    // happens by hand when requested.
    View root = inflater.inflate(2131558998, parent, false);
    // Requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    missingId: {
      // The layout's barrier must carry this Material library ID; no other ID will match here.
      id = R.id.barrier;
      Barrier emptyBarrier = ViewBindings.findChildViewById(rootView, id);
      if (emptyBarrier == null) {
        break missingId;
      }

      // Casting before the remaining lookups means a root that is not a ConstraintLayout throws
      // ClassCastException here, after the barrier lookup has passed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // findChildViewById searches below the root and skips the root itself, so none of these IDs
      // can match the root view.
      id = 2131362584;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = 2131362899;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131363132;
      ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = 2131363201;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131363293;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = 2131363390;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = 2131363988;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131364042;
      // The lookup is generic, so the local's declared type decides the cast. A view of another
      // class under this ID throws ClassCastException here instead of returning null.
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364238;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364468;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364557;
      EmojiAppCompatTextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = 2131364965;
      EmojiAppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131364970;
      NotFontScaleTextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = 2131365106;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      id = 2131365213;
      NotFontScaleTextView shareCountText = ViewBindings.findChildViewById(rootView, id);
      if (shareCountText == null) {
        break missingId;
      }

      id = 2131365363;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131365442;
      EmojiAppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = 2131365500;
      // The five dividers and the overlay and footer views are all plain Views, so only their IDs
      // keep them apart.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131365516;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131365531;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = 2131365667;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = 2131365729;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = 2131365775;
      PostLikeLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = 2131365851;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131365880;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131365898;
      // This is the last of the 28 lookups; reaching the constructor call below means every
      // required view was found.
      ExoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // rootView fills both the root and the contentLayout argument, so the two fields refer to
      // the same layout.
      return new PlayerPageBinding((ConstraintLayout) rootView, emptyBarrier, contentLayout,
          playerContainer, coverImage, forwardButton, nextButton, playButton, prevButton, spacer,
          progressBar, scrollView, titleText, authorText, dateText, likeCountText, commentCountText,
          shareCountText, descriptionText, tagText, divider1, divider2, divider3, divider4,
          divider5, likeLayout, overlayView, titleBar, footerView, videoPlayer);
    }
    // The message ends with the resource name in package:type/entry form, which identifies the
    // first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
