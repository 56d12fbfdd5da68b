/*
 * Inflates or wraps the item_post_link_compact layout and keeps references to its tvPostTime
 * TextView and its vCommentHelpPoint view under a FrameLayout root. Both inflate overloads end in
 * bind, which finds the two views in order and throws a NullPointerException naming the first one
 * that is missing.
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
 * Binding for item_post_link_compact.xml, written from the views that its callers use.
 */
public final class ItemPostLinkCompactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPostTime;

  /**
   * Plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View vCommentHelpPoint;

  private ItemPostLinkCompactBinding(@NonNull FrameLayout rootView, @NonNull TextView tvPostTime, @NonNull View vCommentHelpPoint) {
    this.rootView = rootView;
    this.tvPostTime = tvPostTime;
    this.vCommentHelpPoint = vCommentHelpPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostLinkCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostLinkCompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so parent only supplies LayoutParams. The addView below runs only when
    // attachToParent is true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_post_link_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before each search, so the break leaves id naming the view that was not found. If
   * tv_post_time is missing, v_comment_help_point is never looked up.
   */
  @NonNull
  public static ItemPostLinkCompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_post_time;
      TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }

      id = R.id.v_comment_help_point;
      View vCommentHelpPoint = ViewBindings.findChildViewById(rootView, id);
      if (vCommentHelpPoint == null) {
        break missingId;
      }

      return new ItemPostLinkCompactBinding((FrameLayout) rootView, tvPostTime, vCommentHelpPoint);
    }
    // Resolves the ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
