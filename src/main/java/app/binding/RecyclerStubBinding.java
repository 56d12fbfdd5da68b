/*
 * Binds an already inflated ConstraintLayout root to its barrier, its RecyclerView and two
 * ViewStubs. There is no inflate method here, so callers inflate the layout themselves and pass
 * the root to bind. contentLayout is the root itself, not a separate child.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerStubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier emptyBarrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final ViewStub errorStub;

  /**
   * bind must pass its arguments in this order; the two ViewStub parameters sit side by side, so
   * swapping them would compile but mix up emptyStub and errorStub.
   */
  private RecyclerStubBinding(@NonNull ConstraintLayout rootView,
                              @NonNull Barrier emptyBarrier, @NonNull ConstraintLayout contentLayout,
                              @NonNull RecyclerView recyclerView, @NonNull ViewStub emptyStub,
                              @NonNull ViewStub errorStub) {
    this.rootView = rootView;
    this.emptyBarrier = emptyBarrier;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyStub = emptyStub;
    this.errorStub = errorStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Must run before either stub is inflated: an inflated ViewStub leaves the view hierarchy, so
   * its lookup would return null and bind would throw.
   */
  @NonNull
  public static RecyclerStubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361926;
      Barrier emptyBarrier = ViewBindings.findChildViewById(rootView, id);
      if (emptyBarrier == null) {
        break missingId;
      }

      // Casts the root right after the barrier lookup; a root of another type throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131363963;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131366051;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = 2131366064;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      return new RecyclerStubBinding((ConstraintLayout) rootView, emptyBarrier, contentLayout,
          recyclerView, emptyStub, errorStub);
    }
    // Converts the ID of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
