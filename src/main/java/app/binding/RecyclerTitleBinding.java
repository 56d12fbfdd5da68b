/*
 * Binds a ConstraintLayout-rooted layout holding a RecyclerView, an AppCompatTextView, a plain
 * View and a TitleBarLayout to typed fields. inflate feeds the root to bind, which checks the four
 * IDs in order and throws on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.TitleBarLayout;

public final class RecyclerTitleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * Held as an AppCompatTextView; nothing here toggles its visibility against the RecyclerView's
   * contents.
   */
  public final AppCompatTextView emptyView;

  /**
   * Its ID is the one EditTitleBarBinding binds as its field view, so both layouts depend on it.
   */
  public final View divider;

  public final TitleBarLayout titleBarLayout;

  private RecyclerTitleBinding(ConstraintLayout rootView, RecyclerView recyclerView,
      AppCompatTextView emptyView, View divider, TitleBarLayout titleBarLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.divider = divider;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is forced to false so the inflated root, not parent, is returned; attaching is done
    // explicitly when requested.
    View root = inflater.inflate(2131559197, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerTitleBinding bind(View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = 2131363982;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364639;
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131365851;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new RecyclerTitleBinding((ConstraintLayout) rootView, recyclerView, emptyView, divider,
          titleBarLayout);
    }
    // Example: if titleBarLayout alone is missing, the first three lookups pass and the message
    // names titleBarLayout's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
