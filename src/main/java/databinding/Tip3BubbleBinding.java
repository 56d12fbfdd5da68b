/*
 * Holds the three text views of the tip3_bubble layout. bind looks up tvTime, tvTip and tv_bottom
 * in order under the given root. It stops at the first one missing and throws a
 * NullPointerException naming it; otherwise it wraps the views with the root, which must be a
 * FrameLayout.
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
 * Binding for tip3_bubble.xml, written from the views that its callers use.
 */
public final class Tip3BubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvBottom;

  private Tip3BubbleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvTip, @NonNull TextView tvBottom) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.tvBottom = tvBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Tip3BubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Tip3BubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tip3_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Tip3BubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are looked up only under this root, so other layouts that use the same tvTime id do
      // not interfere.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      return new Tip3BubbleBinding((FrameLayout) rootView, tvTime, tvTip, tvBottom);
    }
    // At this point id holds the id whose lookup failed; for example, a layout lacking tv_bottom
    // arrives here with id equal to R.id.tv_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
