/*
 * Binds two TextViews, layoutJoinTip and layoutCreateTip, under a FrameLayout root as final
 * fields. inflate builds the tree, attaches it only on request, then calls bind. bind looks both
 * ids up in order and returns a binding only if both are found. Otherwise it throws
 * NullPointerException naming the missing one.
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
 * Binding for layout_party_guide.xml, written from the views that its callers use.
 */
public final class LayoutPartyGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView despite the layout-style name, so the view under layout_join_tip must be a
   * TextView or bind throws ClassCastException.
   */
  @NonNull
  public final TextView layoutJoinTip;

  @NonNull
  public final TextView layoutCreateTip;

  /**
   * Reached only from bind, with both views already checked for null.
   */
  private LayoutPartyGuideBinding(@NonNull FrameLayout rootView, @NonNull TextView layoutJoinTip, @NonNull TextView layoutCreateTip) {
    this.rootView = rootView;
    this.layoutJoinTip = layoutJoinTip;
    this.layoutCreateTip = layoutCreateTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root instance bind received.
    return rootView;
  }

  @NonNull
  public static LayoutPartyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated view while parent still shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.layout_party_guide, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both tips are absent, only layout_join_tip is named, because the search stops there.
      id = R.id.layout_join_tip;
      TextView layoutJoinTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinTip == null) {
        break missingId;
      }

      id = R.id.layout_create_tip;
      TextView layoutCreateTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateTip == null) {
        break missingId;
      }

      return new LayoutPartyGuideBinding((FrameLayout) rootView, layoutJoinTip, layoutCreateTip);
    }
    // Reached only after a break. The message carries the failed id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
