/*
 * Exposes a page inside a FrameLayout root made of a RecyclerView list, an empty-state text, a
 * PageLoadingStatusView and a ViewStub. inflate builds the tree and always passes it through bind.
 * bind finds the four children in order and throws on the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPageBinding3 implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView listView;

  public final AppCompatTextView emptyText;

  public final ViewStub stubView;

  public final PageLoadingStatusView statusView;

  /**
   * The constructor takes statusView before stubView, the reverse of the field order, so arguments
   * must match this signature.
   */
  private RecyclerPageBinding3(FrameLayout rootView, RecyclerView listView,
      AppCompatTextView emptyText, PageLoadingStatusView statusView, ViewStub stubView) {
    this.rootView = rootView;
    this.listView = listView;
    this.emptyText = emptyText;
    this.statusView = statusView;
    this.stubView = stubView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static RecyclerPageBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131559039, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerPageBinding3 bind(View rootView) {
    // A view that is not found breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.status_view;
      PageLoadingStatusView statusView = (PageLoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The stub must still be in the hierarchy when bind runs. Once a ViewStub inflates it
      // removes itself, so this lookup can then miss unless the inflated view carries this id.
      id = R.id.stub_view;
      ViewStub stubView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four children resolve.
      return new RecyclerPageBinding3((FrameLayout) rootView, listView, emptyText, statusView,
          stubView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
