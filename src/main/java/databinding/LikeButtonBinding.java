/*
 * Gives typed access to the like-button layout: a FrameLayout root, three views kept as plain
 * View, and a hint TextView. inflate builds the tree from R.layout.like_button and delegates to
 * bind. bind checks super_like_button, like_button, container and hintText in that order and
 * throws on the first one it cannot find. Because the constructor is private and only bind calls
 * it, all four fields are filled whenever a binding exists.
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

/**
 * Binding for like_button.xml, written from the views that its callers use.
 */
public final class LikeButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, as are likeButton and container, so callers get only View methods unless they
   * cast.
   */
  @NonNull
  public final View superLikeButton;

  @NonNull
  public final View likeButton;

  @NonNull
  public final View container;

  @NonNull
  public final TextView hintText;

  private LikeButtonBinding(@NonNull FrameLayout rootView, @NonNull View superLikeButton, @NonNull View likeButton, @NonNull View container, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.superLikeButton = superLikeButton;
    this.likeButton = likeButton;
    this.container = container;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation does not attach the view; addView runs only when attachToParent is true, so that
   * case needs a non-null parent.
   */
  @NonNull
  public static LikeButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeButtonBinding bind(@NonNull View rootView) {
    // Updated before each of the four lookups; a layout lacking only hintText passes three checks
    // and fails on the fourth, and the exception names the hintText entry.
    int id;
    missingId: {
      id = R.id.super_like_button;
      View superLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (superLikeButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      View likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Succeeds only when the root passed in is a FrameLayout.
      return new LikeButtonBinding((FrameLayout) rootView, superLikeButton, likeButton, container, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
