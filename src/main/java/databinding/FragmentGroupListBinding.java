/*
 * Gathers eleven child views of fragment_group_list into final public fields next to its
 * FrameLayout root. The fields cover a loading view, two refresh layouts, two lists, a view stub
 * and several plain View containers. Both inflate overloads inflate the layout without attaching
 * it and then pass the root to bind. bind looks up every id in a fixed order and builds the
 * binding through the private constructor only when all eleven are present. Otherwise it throws a
 * NullPointerException naming the first absent id, so holders of a binding never see a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendator.galnoto.views.PageLoadingStatusView;

import com.zendator.galnoto.R;

/**
 * Binding for fragment_group_list.xml, written from the views that its callers use.
 */
public final class FragmentGroupListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageLoadingStatusView loadingView;

  @NonNull
  public final ImageView ivAddPost;

  /**
   * refreshLayout and swipeRefresh are distinct SwipeRefreshLayout views under the ids
   * refreshLayout and swipe_refresh, just as rvGroup and recyclerView are distinct RecyclerViews.
   * bind requires all four, so the layout must contain both pairs.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final View loadingScroll;

  /**
   * The field keeps pointing to the stub object. ViewStub.inflate() removes the stub from its
   * parent, so after that the inflated content must be taken from inflate()'s return value.
   */
  @NonNull
  public final ViewStub emptyStub;

  /**
   * toolbarHost, loadingScroll, emptyScroll and publishButton are typed only as View, so callers
   * get View methods on them without a cast but nothing more specific.
   */
  @NonNull
  public final View toolbarHost;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View emptyScroll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View publishButton;

  private FragmentGroupListBinding(@NonNull FrameLayout rootView, @NonNull PageLoadingStatusView loadingView, @NonNull ImageView ivAddPost, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvGroup, @NonNull View loadingScroll, @NonNull ViewStub emptyStub, @NonNull View toolbarHost, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View emptyScroll, @NonNull RecyclerView recyclerView, @NonNull View publishButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.ivAddPost = ivAddPost;
    this.refreshLayout = refreshLayout;
    this.rvGroup = rvGroup;
    this.loadingScroll = loadingScroll;
    this.emptyStub = emptyStub;
    this.toolbarHost = toolbarHost;
    this.swipeRefresh = swipeRefresh;
    this.emptyScroll = emptyScroll;
    this.recyclerView = recyclerView;
    this.publishButton = publishButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_ attributes have no parent to
    // generate layout parameters from. They stay unapplied until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup must succeed before the next runs. If every id but swipe_refresh is present,
    // seven lookups succeed, the eighth breaks with id set to R.id.swipe_refresh, and the three
    // after it never run.
    missingId: {
      id = R.id.loading_view;
      PageLoadingStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.iv_add_post;
      ImageView ivAddPost = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPost == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.loading_scroll;
      View loadingScroll = ViewBindings.findChildViewById(rootView, id);
      if (loadingScroll == null) {
        break missingId;
      }

      id = R.id.emptyStub;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = R.id.toolbar_host;
      View toolbarHost = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHost == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.empty_scroll;
      View emptyScroll = ViewBindings.findChildViewById(rootView, id);
      if (emptyScroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.publish_button;
      View publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      return new FragmentGroupListBinding((FrameLayout) rootView, loadingView, ivAddPost, refreshLayout, rvGroup, loadingScroll, emptyStub, toolbarHost, swipeRefresh, emptyScroll, recyclerView, publishButton);
    }
    // getResourceName turns the failing integer id into its package:type/entry name, so the
    // message names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
