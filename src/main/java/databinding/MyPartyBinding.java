/*
 * Resolves the list, loading and empty views of the my_party layout, whose root must be a
 * FrameLayout. inflate builds the tree, and bind finds the three views by ID in order. bind throws
 * with the resource name of the first ID it misses, so a returned instance holds all three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.party.widget.PartyRecyclerView;
import com.zendator.galnoto.views.PageLoadingStatusView;

/**
 * Binding for my_party.xml, written from the views that its callers use.
 */
public final class MyPartyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as PartyRecyclerView, so the layout element must be that class or a subclass; a
   * different class makes the typed assignment in bind throw ClassCastException instead of the
   * missing-ID error.
   */
  @NonNull
  public final PartyRecyclerView recyclerView;

  @NonNull
  public final PageLoadingStatusView loadingView;

  /**
   * Typed as plain View, so any widget class in the layout satisfies it; callers needing more than
   * View methods must cast it themselves.
   */
  @NonNull
  public final View emptyGroup;

  private MyPartyBinding(@NonNull FrameLayout rootView, @NonNull PartyRecyclerView recyclerView, @NonNull PageLoadingStatusView loadingView, @NonNull View emptyGroup) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.emptyGroup = emptyGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPartyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the root, not parent, and the later addView attaches it,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPartyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      PartyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.empty_group;
      View emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      return new MyPartyBinding((FrameLayout) rootView, recyclerView, loadingView, emptyGroup);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns that
    // number into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
