/*
 * Binds a list page made of a recycler view, title text, empty and loading status views, a spacer
 * and a title bar under a ConstraintLayout root. The one-argument inflate forwards to the
 * three-argument one with no parent. That method inflates the layout resource and passes the root
 * to bind. bind checks all six children in a fixed order and either returns a binding with every
 * field set or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.recyclerview.FastRecyclerView;
import com.zendator.galnoto.views.PageEmptyStatusView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class ListPageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastRecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PageEmptyStatusView emptyStatus;

  @NonNull
  public final PageLoadingStatusView loadingStatus;

  @NonNull
  public final View spacer;

  @NonNull
  public final TitleBarLayout titleBar;

  private ListPageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FastRecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull PageEmptyStatusView emptyStatus, @NonNull PageLoadingStatusView loadingStatus,
      @NonNull View spacer, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.emptyStatus = emptyStatus;
    this.loadingStatus = loadingStatus;
    this.spacer = spacer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent-derived layout params and is not
   * attached; the caller adds it, for example through setContentView.
   */
  @NonNull
  public static ListPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not the parent, is returned and bound.
    View root = inflater.inflate(2131558446, parent, false);
    // The parent must be non-null if attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageBinding2 bind(@NonNull View rootView) {
    // When the block is left early, id holds the id of the view that was not found.
    int id;
    missingId: {
      // Each typed assignment also casts; a child with a matching id but a different class gives
      // ClassCastException rather than the missing-view error.
      id = 2131363876;
      FastRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365002;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365742;
      PageEmptyStatusView emptyStatus = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatus == null) {
        break missingId;
      }

      id = 2131365743;
      PageLoadingStatusView loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      id = 2131365851;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root is then cast to
      // ConstraintLayout.
      return new ListPageBinding2((ConstraintLayout) rootView, recyclerView, titleText,
          emptyStatus, loadingStatus, spacer, titleBar);
    }
    // Reports only the first id whose lookup failed, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
