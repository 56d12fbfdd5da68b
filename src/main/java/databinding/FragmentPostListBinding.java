/*
 * Binds seven child views of fragment_post_list to final fields: a RecyclerView, a
 * SwipeRefreshLayout, a PageLoadingStatusView, two plain Views and two ViewStubs. The inflate
 * overloads inflate the layout detached, attach it on request, and pass the root to bind. bind
 * looks up every id in order and stops at the first absent one, throwing a NullPointerException
 * that names it. Only a complete set of views reaches the private constructor together with the
 * root cast to FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendator.galnoto.views.PageLoadingStatusView;

import com.zendator.galnoto.R;

/**
 * Binding for fragment_post_list.xml, written from the views that its callers use.
 */
public final class FragmentPostListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * recyclerView and swipeRefresh use the same id names as the group list binding. Since R ids are
   * app-wide, bind finds whichever views carry them beneath this root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View feedHeader;

  @NonNull
  public final PageLoadingStatusView pageLoadingView;

  /**
   * retryView and feedHeader are typed as View, giving callers only View methods without a cast.
   */
  @NonNull
  public final View retryView;

  /**
   * likeStub and emptyStub keep pointing to the stub objects. ViewStub.inflate() removes a stub
   * from its parent, so after that the fields refer to detached views and the inflated content
   * must come from inflate()'s return value.
   */
  @NonNull
  public final ViewStub likeStub;

  @NonNull
  public final ViewStub emptyStub;

  private FragmentPostListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View feedHeader, @NonNull PageLoadingStatusView pageLoadingView, @NonNull View retryView, @NonNull ViewStub likeStub, @NonNull ViewStub emptyStub) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.feedHeader = feedHeader;
    this.pageLoadingView = pageLoadingView;
    this.retryView = retryView;
    this.likeStub = likeStub;
    this.emptyStub = emptyStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If every id but emptyStub is present, six lookups succeed and the seventh breaks with id
      // set to R.id.emptyStub, so no binding is constructed.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.feed_header;
      View feedHeader = ViewBindings.findChildViewById(rootView, id);
      if (feedHeader == null) {
        break missingId;
      }

      id = R.id.page_loading_view;
      PageLoadingStatusView pageLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pageLoadingView == null) {
        break missingId;
      }

      id = R.id.retry_view;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      id = R.id.like_stub;
      ViewStub likeStub = ViewBindings.findChildViewById(rootView, id);
      if (likeStub == null) {
        break missingId;
      }

      id = R.id.emptyStub;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      return new FragmentPostListBinding((FrameLayout) rootView, recyclerView, swipeRefresh, feedHeader, pageLoadingView, retryView, likeStub, emptyStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
