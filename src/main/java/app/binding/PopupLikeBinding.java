/*
 * Wraps a view that must itself be a PopupPostLikeLayout. bind rejects null, casts the view, and
 * stores the same object as both the root and contentLayout, with no child lookups and no inflate
 * method.
 */
package app.binding;

import android.view.View;

import com.zendator.galnoto.views.PopupPostLikeLayout;

import androidx.viewbinding.ViewBinding;

public final class PopupLikeBinding implements ViewBinding {
  private final PopupPostLikeLayout rootView;

  public final PopupPostLikeLayout contentLayout;

  private PopupLikeBinding(PopupPostLikeLayout rootView,
      PopupPostLikeLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  public PopupPostLikeLayout getRoot() {
    return rootView;
  }

  public static PopupLikeBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PopupPostLikeLayout contentLayout = (PopupPostLikeLayout) rootView;

    return new PopupLikeBinding((PopupPostLikeLayout) rootView, contentLayout);
  }
}
