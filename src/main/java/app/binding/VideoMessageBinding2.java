/*
 * Inflates or binds the video_message layout, a ConstraintLayout root holding a thumbnail image, a
 * MessageVideoPlayer, a CircleProgress and another image view. inflate passes the root to bind,
 * which looks the four children up in order and throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.dialog.CircleProgress;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.MessageVideoPlayer;

public final class VideoMessageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgress progress;

  /**
   * Typed as ImageView and bound to the teVideoDuration id; bind declares the same type, so a
   * non-image view under that id throws ClassCastException there.
   */
  @NonNull
  public final ImageView teVideoDuration;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MessageVideoPlayer videoPlayer;

  /**
   * Parameters are progress, teVideoDuration, thumbnail, videoPlayer, while bind finds them as
   * thumbnail, videoPlayer, progress, teVideoDuration; the two ImageView parameters could be
   * swapped without a compile error.
   */
  private VideoMessageBinding2(@NonNull ConstraintLayout rootView, @NonNull CircleProgress progress,
      @NonNull ImageView teVideoDuration, @NonNull ImageView thumbnail,
      @NonNull MessageVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.progress = progress;
    this.teVideoDuration = teVideoDuration;
    this.thumbnail = thumbnail;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root parent-derived layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoMessageBinding2 bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.video_player;
      MessageVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.teVideoDuration;
      ImageView teVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (teVideoDuration == null) {
        break missingId;
      }

      return new VideoMessageBinding2((ConstraintLayout) rootView, progress, teVideoDuration,
          thumbnail, videoPlayer);
    }
    // For example, with thumbnail and video_player present but progress absent, id is progress
    // when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
