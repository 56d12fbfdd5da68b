/*
 * Holds the root and nine views of an inflated activity_session_search_result layout: a
 * TitleBarLayout, five TextViews, two RecyclerViews, a PageLoadingStatusView and one plain View.
 * Both inflate overloads pass the inflated root to bind. bind resolves the nine IDs in order and
 * builds the binding only when all are found; otherwise it throws a NullPointerException naming
 * the first missing one. References are final and non-null once a binding exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for activity_session_search_result.xml, written from the views that its callers use.
 */
public final class ActivitySessionSearchResultBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot and cast from the view handed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvKeyword;

  /**
   * rvFilter and rvResult are separate RecyclerViews. This class sets no adapter or layout manager
   * on either, so both show nothing until they are configured elsewhere.
   */
  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvResult;

  /**
   * The field is a PageLoadingStatusView, not a text input; this class finds and stores it and
   * sets no state on it.
   */
  @NonNull
  public final PageLoadingStatusView searchView;

  @NonNull
  public final TextView tvZalnoRenEmpty;

  /**
   * Typed only as View, so callers can change visibility or layout but need a cast for anything
   * more specific.
   */
  @NonNull
  public final View zalnoRenEmptyView;

  @NonNull
  public final TextView tvEmpty;

  private ActivitySessionSearchResultBinding(@NonNull FrameLayout rootView, @NonNull TitleBarLayout titleBar, @NonNull TextView tvFilter, @NonNull TextView tvKeyword, @NonNull RecyclerView rvFilter, @NonNull RecyclerView rvResult, @NonNull PageLoadingStatusView searchView, @NonNull TextView tvZalnoRenEmpty, @NonNull View zalnoRenEmptyView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvFilter = tvFilter;
    this.tvKeyword = tvKeyword;
    this.rvFilter = rvFilter;
    this.rvResult = rvResult;
    this.searchView = searchView;
    this.tvZalnoRenEmpty = tvZalnoRenEmpty;
    this.zalnoRenEmptyView = zalnoRenEmptyView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the addView call below rather than the inflater, so a true
    // attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_session_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this labeled block on a null result leaves
    // id naming the first view that was not found.
    missingId: {
      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_keyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.search_view;
      PageLoadingStatusView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_zalno_ren_empty;
      TextView tvZalnoRenEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvZalnoRenEmpty == null) {
        break missingId;
      }

      // Example: if zalno_ren_empty_view is absent while tv_empty exists, the break comes here and
      // tv_empty is never looked up.
      id = R.id.zalno_ren_empty_view;
      View zalnoRenEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (zalnoRenEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivitySessionSearchResultBinding((FrameLayout) rootView, titleBar, tvFilter, tvKeyword, rvFilter, rvResult, searchView, tvZalnoRenEmpty, zalnoRenEmptyView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
