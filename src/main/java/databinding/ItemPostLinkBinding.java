/*
 * Inflates or wraps the item_post_link layout and keeps references to two TextViews, tvName and
 * tvPostTime, under a FrameLayout root. Both inflate overloads pass through bind, which throws a
 * NullPointerException naming the first ID it cannot find.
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
 * Binding for item_post_link.xml, written from the views that its callers use.
 */
public final class ItemPostLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostTime;

  private ItemPostLinkBinding(@NonNull FrameLayout rootView, @NonNull TextView tvName, @NonNull TextView tvPostTime) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPostTime = tvPostTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent only so LayoutParams are built; the root is added with addView only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_post_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tvName and then tv_post_time, writing each ID into id first. A null result breaks to
   * the throw with id naming that view, so a layout missing both reports only tvName.
   */
  @NonNull
  public static ItemPostLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_post_time;
      TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed.
      return new ItemPostLinkBinding((FrameLayout) rootView, tvName, tvPostTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
