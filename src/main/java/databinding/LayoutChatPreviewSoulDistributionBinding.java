/*
 * Binds the one child a FrameLayout root needs, a SoulDistributionBarView found under
 * soul_distribution_bar, and exposes it as a final field. inflate builds the tree, optionally
 * attaches it to a parent and then calls bind. bind either returns a complete binding or throws
 * NullPointerException naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendator.galnoto.user.privatra.widget.SoulDistributionBarView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for layout_chat_preview_soul_distribution.xml, written from the views that its callers use.
 */
public final class LayoutChatPreviewSoulDistributionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A view type from the app's own widget package. bind throws ClassCastException if the view
   * under this id is of any other type.
   */
  @NonNull
  public final SoulDistributionBarView soulDistributionBar;

  private LayoutChatPreviewSoulDistributionBinding(@NonNull FrameLayout rootView, @NonNull SoulDistributionBarView soulDistributionBar) {
    this.rootView = rootView;
    this.soulDistributionBar = soulDistributionBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatPreviewSoulDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatPreviewSoulDistributionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the root's LayoutParams here. Attaching is done separately so that root
    // stays the inflated view.
    View root = inflater.inflate(R.layout.layout_chat_preview_soul_distribution, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatPreviewSoulDistributionBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break from this block can only report soul_distribution_bar.
    missingId: {
      id = R.id.soul_distribution_bar;
      SoulDistributionBarView soulDistributionBar = ViewBindings.findChildViewById(rootView, id);
      if (soulDistributionBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a missing bar is reported before a wrong
      // root type.
      return new LayoutChatPreviewSoulDistributionBinding((FrameLayout) rootView, soulDistributionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
