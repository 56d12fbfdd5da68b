/*
 * Maps the agree_finish layout onto typed fields: a loading status view, a recycler view and an
 * empty status view under a FrameLayout root. Both inflate overloads build the layout and pass it
 * to bind. bind looks up each child by id, so an instance exists only when all three views were
 * found.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendator.galnoto.views.PageLoadingStatusView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageEmptyStatusView;

/**
 * Binding for agree_finish.xml, written from the views that its callers use.
 */
public final class AgreeFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageLoadingStatusView pageLoadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageEmptyStatusView pageEmptyView;

  private AgreeFinishBinding(@NonNull FrameLayout rootView, @NonNull PageLoadingStatusView pageLoadingView, @NonNull RecyclerView recyclerView, @NonNull PageEmptyStatusView pageEmptyView) {
    this.rootView = rootView;
    this.pageLoadingView = pageLoadingView;
    this.recyclerView = recyclerView;
    this.pageEmptyView = pageEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreeFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreeFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach set to false even when attachToParent is true, so the
    // parent still supplies LayoutParams and the root is then added by hand. When attachToParent
    // is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.agree_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeFinishBinding bind(@NonNull View rootView) {
    // id always holds the last id tried. After a break it names the missing view. Lookups run in
    // field order, so only the first absent view is reported.
    int id;
    missingId: {
      id = R.id.page_loading_view;
      PageLoadingStatusView pageLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pageLoadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.page_empty_view;
      PageEmptyStatusView pageEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (pageEmptyView == null) {
        break missingId;
      }

      return new AgreeFinishBinding((FrameLayout) rootView, pageLoadingView, recyclerView, pageEmptyView);
    }
    // getResourceName turns the int id into its resource name, so a layout without page_empty_view
    // fails with a message ending in id/page_empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
