/*
 * Binds the list-popup-item layout, exposing a RecyclerView under the id container and a TextView
 * under tv_item beneath a FrameLayout root. inflate creates the tree from R.layout.list_popup_item
 * and calls bind. bind checks container first and tv_item second, and throws if either is missing.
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

/**
 * Binding for list_popup_item.xml, written from the views that its callers use.
 */
public final class ListPopupItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The container id must resolve to a RecyclerView, because the generic lookup casts at
   * assignment and any other view type throws ClassCastException.
   */
  @NonNull
  public final RecyclerView container;

  @NonNull
  public final TextView tvItem;

  private ListPopupItemBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView container, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.container = container;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and calls addView only when attachToParent is true, so a null parent is
   * allowed only when attachToParent is false.
   */
  @NonNull
  public static ListPopupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPopupItemBinding bind(@NonNull View rootView) {
    // Set before each lookup; with container present and tv_item absent, id ends as R.id.tv_item
    // and that name appears in the exception.
    int id;
    missingId: {
      id = R.id.container;
      RecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ListPopupItemBinding((FrameLayout) rootView, container, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
