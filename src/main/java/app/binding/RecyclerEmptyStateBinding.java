/*
 * Binds the recycler_empty_state layout: a ConstraintLayout root holding a RecyclerView, an
 * empty-status view and a loading-status view. The single inflate overload inflates and optionally
 * attaches the root, then hands it to bind. bind looks up the three children in order and throws,
 * naming the first missing id, unless all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageEmptyStatusView;
import com.zendator.galnoto.views.PageLoadingStatusView;

public final class RecyclerEmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id contentList, not from an id named itemList.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final PageEmptyStatusView emptyStatus;

  @NonNull
  public final PageLoadingStatusView loadingStatus;

  private RecyclerEmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemList, @NonNull PageEmptyStatusView emptyStatus,
      @NonNull PageLoadingStatusView loadingStatus) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.emptyStatus = emptyStatus;
    this.loadingStatus = loadingStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only while attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static RecyclerEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the result even when a parent is given, and
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.recycler_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerEmptyStateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // A layout that has no view with the id contentList fails here, whatever the field is
      // called.
      id = R.id.contentList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.emptyStatus;
      PageEmptyStatusView emptyStatus = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatus == null) {
        break missingId;
      }

      id = R.id.loadingStatus;
      PageLoadingStatusView loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and runs only after all three children
      // were found.
      return new RecyclerEmptyStateBinding((ConstraintLayout) rootView, itemList, emptyStatus,
          loadingStatus);
    }
    // The message names the first absent id in lookup order, for example emptyStatus when the list
    // exists but the empty-status view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
