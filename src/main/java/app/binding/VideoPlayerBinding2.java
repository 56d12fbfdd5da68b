/*
 * Binds a video player layout under a ConstraintLayout root: an ExoPlayerView, play, next and
 * previous image buttons, a SeekBar, and current-time and duration text inside a content layout.
 * inflate builds the tree and hands it to bind. bind looks up eight ids in a fixed order and
 * constructs the binding only when all are present. The first missing id ends the search and is
 * reported by resource name in the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ExoPlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final TextView currentTimeText;

  public final TextView durationText;

  public final ExoPlayerView playerView;

  public final ImageView nextButton;

  public final ImageView playButton;

  public final ImageView previousButton;

  public final SeekBar seekBar;

  /**
   * The constructor takes the buttons in play, next, previous order, unlike the field order, so
   * the call in bind must match this signature.
   */
  private VideoPlayerBinding2(ConstraintLayout rootView, ConstraintLayout contentLayout,
      ImageView playButton, ImageView nextButton, ImageView previousButton, SeekBar seekBar,
      TextView currentTimeText, TextView durationText, ExoPlayerView playerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.seekBar = seekBar;
    this.currentTimeText = currentTimeText;
    this.durationText = durationText;
    this.playerView = playerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VideoPlayerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so that combination needs a real
    // parent.
    View root = inflater.inflate(2131559183, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoPlayerBinding2 bind(View rootView) {
    // A view that is not found breaks out to the error below with its id.
    int id;
    missingId: {
      // The content layout here is a separate child found by id, not the root itself.
      id = R.id.video_content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageView previousButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.current_time_text;
      TextView currentTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // player_view is searched last, so if it and an earlier view are both missing, the earlier
      // id is the one reported.
      id = R.id.player_view;
      ExoPlayerView playerView = (ExoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eight children resolve.
      return new VideoPlayerBinding2((ConstraintLayout) rootView, contentLayout, playButton,
          nextButton, previousButton, seekBar, currentTimeText, durationText, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
