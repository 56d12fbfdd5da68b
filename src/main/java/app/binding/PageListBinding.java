/*
 * Binds the page_list layout: a FrameLayout root with a RecyclerView, an empty-state text, a
 * loading view and an image. inflate builds the views unattached and passes the root to bind,
 * which resolves the four children in order. A binding is returned only when all four are found
 * under a FrameLayout root; otherwise bind throws and no instance exists.
 */
package app.binding;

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

/**
 * Binding for page_list.xml, written from the views that its callers use.
 */
public final class PageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  /**
   * Typed as View, so any view class with this id is accepted; callers cast to reach its own
   * methods.
   */
  @NonNull
  public final View loadingStatus;

  @NonNull
  public final View image;

  /**
   * Private; only bind calls it, and only with every view found.
   */
  private PageListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list, @NonNull TextView emptyText, @NonNull View loadingStatus, @NonNull View image) {
    this.rootView = rootView;
    this.list = list;
    this.emptyText = emptyText;
    this.loadingStatus = loadingStatus;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays unattached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false so root is the page_list root itself; when the flag is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.page_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageListBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the constructor and leaves id holding the id of the missing view.
    missingId: {
      id = R.id.list;
      // findChildViewById looks only below the root; a list view of a class other than
      // RecyclerView throws ClassCastException at this assignment.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loadingStatus;
      View loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      id = R.id.image;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new PageListBinding((FrameLayout) rootView, list, emptyText, loadingStatus, image);
    }
    // For example, if list and emptyText are found but loadingStatus is not, id is
    // R.id.loadingStatus and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
