/*
 * Binds a layout whose FrameLayout root contains a ViewPager2. inflate, with or without a parent,
 * builds the layout and passes the root to bind. bind exposes the root itself as content and looks
 * up the pager by id. It throws a NullPointerException with the pager's resource name if the pager
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ViewPager2 pager;

  private PagerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.content = content;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(2131558840, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the id of the view that was not found.
    int id;
    missingId: {
      // content is the root itself, taken by a cast rather than an id lookup. A root that is not a
      // FrameLayout throws ClassCastException before the pager is searched for.
      FrameLayout content = (FrameLayout) rootView;

      id = 2131366020;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is passed twice, so content and getRoot return the same object.
      return new PagerBinding((FrameLayout) rootView, content, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
