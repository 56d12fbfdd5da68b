/*
 * Wraps a PageLoadingStatusView root with no child lookups; bind only checks for null and casts,
 * so a root of another type throws ClassCastException.
 */
package app.binding;

import android.view.View;

import com.zendator.galnoto.views.PageLoadingStatusView;

import androidx.viewbinding.ViewBinding;

public final class PageLoadingStatusBinding implements ViewBinding {
  private final PageLoadingStatusView rootView;

  private PageLoadingStatusBinding(PageLoadingStatusView rootView) {
    this.rootView = rootView;
  }

  @Override
  public PageLoadingStatusView getRoot() {
    return rootView;
  }

  public static PageLoadingStatusBinding bind(View rootView) {
    // The explicit check gives a message that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PageLoadingStatusBinding((PageLoadingStatusView) rootView);
  }
}
