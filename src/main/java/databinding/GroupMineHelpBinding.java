/*
 * Binds the two ImageViews of the group_mine_help layout, and throws a NullPointerException naming
 * the first id that is absent from the inflated tree.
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
 * Binding for group_mine_help.xml, written from the views that its callers use.
 */
public final class GroupMineHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Both parameters are ImageView, so swapping them in the call from bind would compile while
   * binding each field to the other view.
   */
  private GroupMineHelpBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.ivIcon2 = ivIcon2;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMineHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMineHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies LayoutParams here. Attaching happens below, so the returned binding
    // wraps the inflated root rather than parent.
    View root = inflater.inflate(R.layout.group_mine_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMineHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_icon2 is looked up before iv_icon, so if both are missing the exception names iv_icon2.
      id = R.id.iv_icon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a FrameLayout for this cast to
      // pass.
      return new GroupMineHelpBinding((FrameLayout) rootView, ivIcon2, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
