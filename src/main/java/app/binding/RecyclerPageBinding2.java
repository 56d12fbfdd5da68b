/*
 * Binds a ConstraintLayout page that holds an image, a title text, a Group, a FastRecyclerView, a
 * loading status view, a divider and a title bar. inflate, with or without a parent, builds the
 * tree and passes its root to bind. bind resolves the seven children by id in a fixed order,
 * throws on the first one missing, and otherwise wraps them in an instance whose fields are all
 * non-null.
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
import androidx.constraintlayout.widget.Group;

import com.zendator.library.recyclerview.FastRecyclerView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class RecyclerPageBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  /**
   * A ConstraintLayout Group refers to other views by id, and changing its visibility applies to
   * every view it refers to.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final FastRecyclerView recyclerView;

  @NonNull
  public final PageLoadingStatusView loadingStatus;

  @NonNull
  public final View divider;

  @NonNull
  public final TitleBarLayout titleBar;

  private RecyclerPageBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull Group groupView, @NonNull FastRecyclerView recyclerView,
      @NonNull PageLoadingStatusView loadingStatus, @NonNull View divider,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.groupView = groupView;
    this.recyclerView = recyclerView;
    this.loadingStatus = loadingStatus;
    this.divider = divider;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching, so the root gets no
   * parent-specific layout params.
   */
  @NonNull
  public static RecyclerPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root for bind; the root is added to
    // parent by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131558463, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only a break reaches the throw after this block, and each break follows an assignment to id,
    // so the reported name is that of the first missing view.
    missingId: {
      id = 2131362280;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362291;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362683;
      Group groupView = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = 2131363876;
      // A view with this id of another class fails this cast with ClassCastException rather than
      // being reported as missing.
      FastRecyclerView recyclerView = (FastRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365743;
      PageLoadingStatusView loadingStatus = (PageLoadingStatusView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      id = 2131365851;
      // Kept as a plain View with no cast, so any view class with this id is accepted.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout is detected only
      // after every child lookup succeeded.
      return new RecyclerPageBinding2((ConstraintLayout) rootView, imageView, titleText, groupView,
          recyclerView, loadingStatus, divider, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
