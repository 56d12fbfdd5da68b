/*
 * Binds the group feed layout: inflate creates the view tree and bind resolves six child views by
 * id, in declaration order, into final fields. A missing view stops the lookups at that point and
 * raises an exception naming its id; otherwise the binding is built with the root cast to
 * ConstraintLayout. Only the three-argument inflate exists here, so callers always choose the
 * parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.group.feed.widget.GroupGestureRecyclerView;
import com.zendator.galnoto.views.PageLoadingStatusView;

public final class GroupFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final GroupGestureRecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PageLoadingStatusView loadingStatus;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * bind needs the stub to still be in the hierarchy; a ViewStub removes itself when inflated, and
   * after that this field still points at the detached stub.
   */
  @NonNull
  public final ViewStub stub;

  private GroupFeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull GroupGestureRecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull PageLoadingStatusView loadingStatus, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.image = image;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.loadingStatus = loadingStatus;
    this.refreshLayout = refreshLayout;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.group_feed, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break carries id to the throw below; if image and recyclerView are found but scrollView is
    // not, the error names scrollView.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      GroupGestureRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.loadingStatus;
      PageLoadingStatusView loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed, so a root of another type that
      // holds all six views fails with ClassCastException instead of the missing-view error.
      return new GroupFeedBinding((ConstraintLayout) rootView, image, recyclerView, scrollView,
          loadingStatus, refreshLayout, stub);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
