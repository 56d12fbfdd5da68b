/*
 * Wraps the like-effect layout, a FrameLayout root with one ImageView. inflate creates it from
 * R.layout.like_effect and hands the root to bind. bind throws if likeIcon is not found beneath
 * the root; otherwise both the root and the icon are available from the returned object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for like_effect.xml, written from the views that its callers use.
 */
public final class LikeEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView likeIcon;

  private LikeEffectBinding(@NonNull FrameLayout rootView, @NonNull ImageView likeIcon) {
    this.rootView = rootView;
    this.likeIcon = likeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and then added to parent only if attachToParent is true, which
   * requires parent to be non-null.
   */
  @NonNull
  public static LikeEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeEffectBinding bind(@NonNull View rootView) {
    // With a single lookup, id always equals R.id.likeIcon when the block is left by break.
    int id;
    missingId: {
      id = R.id.likeIcon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so any other root type throws ClassCastException.
      return new LikeEffectBinding((FrameLayout) rootView, likeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
