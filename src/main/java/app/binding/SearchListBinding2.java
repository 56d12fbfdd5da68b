/*
 * Holds typed references to a layout whose root is a ConstraintLayout with six required children:
 * a FastRecyclerView, a SearchFilterContainerView, a PageEmptyStatusView, a PageLoadingStatusView,
 * a plain View and a TitleBarLayout. inflate and inflateFull build the tree and pass its root to
 * bind. bind looks up each child by resource ID and builds the immutable binding only when all six
 * are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.recyclerview.FastRecyclerView;
import com.zendator.galnoto.search.views.SearchFilterContainerView;
import com.zendator.galnoto.views.PageEmptyStatusView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SearchListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastRecyclerView recyclerView;

  @NonNull
  public final SearchFilterContainerView searchFilterView;

  @NonNull
  public final PageEmptyStatusView emptyStatusView;

  @NonNull
  public final PageLoadingStatusView loadingStatusView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TitleBarLayout titleBarLayout;

  /**
   * Private, so bind is the only caller; arguments are matched by position.
   */
  private SearchListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FastRecyclerView recyclerView,
      @NonNull SearchFilterContainerView searchFilterView,
      @NonNull PageEmptyStatusView emptyStatusView,
      @NonNull PageLoadingStatusView loadingStatusView, @NonNull View separatorView,
      @NonNull TitleBarLayout titleBarLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchFilterView = searchFilterView;
    this.emptyStatusView = emptyStatusView;
    this.loadingStatusView = loadingStatusView;
    this.separatorView = separatorView;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // from a container.
    return inflateFull(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding2 inflateFull(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned; a true
    // attachToParent with a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(2131558479, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding2 bind(@NonNull View rootView) {
    int id;
    // Every child view is required; the first one not found is reported by its resource name.
    missingId: {
      // Checks run in this order and stop at the first miss, so if both recyclerView and
      // titleBarLayout are absent, only recyclerView's resource is named; a view of the wrong
      // class throws ClassCastException at its assignment instead.
      id = 2131363875;
      FastRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365614;
      SearchFilterContainerView searchFilterView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterView == null) {
        break missingId;
      }

      id = 2131365742;
      PageEmptyStatusView emptyStatusView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusView == null) {
        break missingId;
      }

      id = 2131365743;
      PageLoadingStatusView loadingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusView == null) {
        break missingId;
      }

      id = 2131365851;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this point.
      return new SearchListBinding2((ConstraintLayout) rootView, recyclerView, searchFilterView,
          emptyStatusView, loadingStatusView, separatorView, titleBarLayout);
    }
    // id holds the ID of the failed lookup; the resulting NullPointerException message is the
    // fixed prefix plus that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
