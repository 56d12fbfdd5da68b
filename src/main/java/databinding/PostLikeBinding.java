/*
 * Wraps the inflated post_like layout: inflate builds the view tree and hands it to bind, which
 * finds the one required child by ID and throws with that ID's resource name if it is absent. The
 * root and that child are fixed at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for post_like.xml, written from the views that its callers use.
 */
public final class PostLikeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View likeLayout;

  private PostLikeBinding(@NonNull FrameLayout rootView, @NonNull View likeLayout) {
    this.rootView = rootView;
    this.likeLayout = likeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params here, because attaching is done by addView
    // below; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.post_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostLikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.like_layout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException.
      return new PostLikeBinding((FrameLayout) rootView, likeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
