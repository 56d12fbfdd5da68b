/*
 * Gives typed access to a FrameLayout-rooted layout holding a RecyclerView, a text view, a status
 * view and a ViewStub. inflate creates the layout and passes its root to bind, which looks up each
 * child by id in order and throws, naming the first absent one, before casting the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.PageLoadingStatusView;

public final class PageLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final PageLoadingStatusView statusView;

  @NonNull
  public final ViewStub stub;

  private PageLoadingBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView emptyText, @NonNull PageLoadingStatusView statusView,
      @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.list = list;
    this.emptyText = emptyText;
    this.statusView = statusView;
    this.stub = stub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers must state parent and attachToParent; true requires
   * a non-null parent, because attaching is done with parent.addView after an unattached inflate.
   */
  @NonNull
  public static PageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559040, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLoadingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131363965;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131364639;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131365743;
      PageLoadingStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // A ViewStub replaces itself in its parent when inflated, so this lookup succeeds only on a
      // root whose stub has not been inflated yet.
      id = 2131366081;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Casting last means a root that is not a FrameLayout passes every lookup and then throws
      // ClassCastException.
      return new PageLoadingBinding((FrameLayout) rootView, list, emptyText, statusView, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
