/*
 * Binds the place-search layout: a FrameLayout root with a clear control, a search EditText, a
 * PageLoadingStatusView, an empty-state TextView and a RecyclerView. inflate creates the tree from
 * R.layout.like_place_search and calls bind. bind resolves the five ids in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. Callers reach the child views
 * through the public final fields and the root through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;

/**
 * Binding for like_place_search.xml, written from the views that its callers use.
 */
public final class LikePlaceSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View clearView;

  @NonNull
  public final EditText searchInput;

  /**
   * The generic lookup casts at assignment, so the view carrying loading_view must be a
   * PageLoadingStatusView or bind throws ClassCastException.
   */
  @NonNull
  public final PageLoadingStatusView loadingView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private LikePlaceSearchBinding(@NonNull FrameLayout rootView, @NonNull View clearView, @NonNull EditText searchInput,
      @NonNull PageLoadingStatusView loadingView, @NonNull TextView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.clearView = clearView;
    this.searchInput = searchInput;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikePlaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView is called by hand only when attachToParent is true, and
   * then parent must not be null.
   */
  @NonNull
  public static LikePlaceSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_place_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikePlaceSearchBinding bind(@NonNull View rootView) {
    // Records the id being tried; if search_input exists but loading_view does not, the third step
    // breaks and the message carries loading_view's resource name.
    int id;
    missingId: {
      id = R.id.clear_view;
      View clearView = ViewBindings.findChildViewById(rootView, id);
      if (clearView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root requires it to be a FrameLayout.
      return new LikePlaceSearchBinding((FrameLayout) rootView, clearView, searchInput, loadingView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
