/*
 * Binds the group_title layout, exposing the TextView under tvTitle and the ImageView under
 * iv_title_avatar as fields that bind resolves once and that never change afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for group_title.xml, written from the views that its callers use.
 */
public final class GroupTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivTitleAvatar;

  /**
   * Only bind calls this. The two parameters have different types, so a swapped argument would not
   * compile.
   */
  private GroupTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivTitleAvatar) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivTitleAvatar = ivTitleAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only to build LayoutParams, and attaching happens below so the returned
    // binding wraps the inflated root.
    View root = inflater.inflate(R.layout.group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvTitle is looked up first, so if both views are missing the exception names tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_title_avatar;
      ImageView ivTitleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleAvatar == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A root that is not a FrameLayout fails at this
      // cast with ClassCastException.
      return new GroupTitleBinding((FrameLayout) rootView, tvTitle, ivTitleAvatar);
    }
    // id still holds the lookup that failed, and getResourceName converts it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
