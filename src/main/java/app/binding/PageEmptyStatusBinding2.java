/*
 * Wraps a layout whose root is itself a PageEmptyStatusView and has no bound children. There is no
 * inflate, so callers pass an existing view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zendator.galnoto.views.PageEmptyStatusView;

import androidx.viewbinding.ViewBinding;

public final class PageEmptyStatusBinding2 implements ViewBinding {
  @NonNull
  private final PageEmptyStatusView rootView;

  private PageEmptyStatusBinding2(@NonNull PageEmptyStatusView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PageEmptyStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageEmptyStatusBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException here.
    return new PageEmptyStatusBinding2((PageEmptyStatusView) rootView);
  }
}
