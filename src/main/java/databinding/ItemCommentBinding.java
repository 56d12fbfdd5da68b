/*
 * Inflates or wraps the item_comment layout, exposing its FrameLayout root, a
 * UserCommentItemLayout and a TextView; bind finds both children and throws naming the first one
 * it could not find.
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
import com.zendator.galnoto.views.UserCommentItemLayout;

/**
 * Binding for item_comment.xml, written from the views that its callers use.
 */
public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final UserCommentItemLayout commentView;

  @NonNull
  public final TextView tvCommentManage;

  private ItemCommentBinding(@NonNull FrameLayout rootView, @NonNull UserCommentItemLayout commentView,
      @NonNull TextView tvCommentManage) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.tvCommentManage = tvCommentManage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so a parent only supplies layout params; attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // id is reassigned only after comment_view is found, so when the throw runs it names
    // comment_view if that lookup failed and tv_comment_manage otherwise.
    int id = R.id.comment_view;
    UserCommentItemLayout commentView = ViewBindings.findChildViewById(rootView, id);
    if (commentView != null) {
      id = R.id.tv_comment_manage;
      TextView tvCommentManage = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentManage != null) {
        // Built only when both lookups return non-null; a root that is not a FrameLayout fails the
        // cast with ClassCastException.
        return new ItemCommentBinding((FrameLayout) rootView, commentView, tvCommentManage);
      }
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
