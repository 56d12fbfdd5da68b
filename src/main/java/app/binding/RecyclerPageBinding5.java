/*
 * Binds the recycler_page layout: a ConstraintLayout root that also serves as contentLayout, plus
 * a background image, a RecyclerView, a count label, a loading-status view, an overlay and a title
 * bar. inflate inflates the layout, attaches the root only on request and then calls bind. bind
 * casts the root first and then looks up the six children in order. It throws a
 * NullPointerException naming the first id that is absent, so every field of a returned binding is
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class RecyclerPageBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final PageLoadingStatusView loadingStatus;

  /**
   * Refers to the same object as rootView; bind takes it from the root and does not look it up.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * The constructor takes contentLayout second, ahead of the lookup results, unlike the field
   * order. Calls must follow this parameter order.
   */
  private RecyclerPageBinding5(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView backgroundImage,
      @NonNull RecyclerView itemList, @NonNull TextView countText,
      @NonNull PageLoadingStatusView loadingStatus, @NonNull View overlayView,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.itemList = itemList;
    this.countText = countText;
    this.loadingStatus = loadingStatus;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPageBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself. A given parent still supplies layout
    // params, and with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.recycler_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding5 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast directly because findChildViewById searches only below the root and would
      // never return the root itself. This cast runs before any lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException before any missing id can be reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.loadingStatus;
      PageLoadingStatusView loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      // overlayView is typed as plain View, so any view class with this id is accepted.
      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as contentLayout.
      return new RecyclerPageBinding5((ConstraintLayout) rootView, contentLayout, backgroundImage,
          itemList, countText, loadingStatus, overlayView, titleBar);
    }
    // id holds the first failed lookup, for example countText if the background image and list
    // exist but the count label does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
