/*
 * Binds the guide_video layout's TextView under tv_close and its ExoPlayerView under playerView.
 * It inflates the tree, then resolves both ids in bind, which throws a NullPointerException naming
 * the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ExoPlayerView;

/**
 * Binding for guide_video.xml, written from the views that its callers use.
 */
public final class GuideVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvClose;

  /**
   * Typed as the project's ExoPlayerView, so the view under playerView must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExoPlayerView playerView;

  private GuideVideoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvClose, @NonNull ExoPlayerView playerView) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so that the inflated root, not parent, is what bind receives.
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.guide_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_close is checked first, so if both views are absent the exception names tv_close.
      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.playerView;
      ExoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast requires the layout's root element to be
      // a FrameLayout.
      return new GuideVideoBinding((FrameLayout) rootView, tvClose, playerView);
    }
    // After a break, id still holds the failed lookup, and getResourceName turns it into a name
    // ending in id/ and the entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
