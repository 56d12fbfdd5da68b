/*
 * Binds the list_title layout: a FrameLayout root holding a RecyclerView, a NestedScrollView and a
 * TitleBarLayout. The inflate overloads inflate the layout without attaching it and pass the root
 * to bind. bind finds the three children in order and returns a binding only when all three exist
 * under a FrameLayout root; otherwise it throws, naming the missing child or failing the cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for list_title.xml, written from the views that its callers use.
 */
public final class ListTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both a scroll view and a list are required here, so bind fails if the layout lacks either.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBarLayout titleBar;

  private ListTitleBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps root as the layout root for bind; addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that returned null.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // TitleBarLayout is an app view class; a view with this id of another class throws
      // ClassCastException at this assignment.
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Runs only after all three lookups pass; a non-FrameLayout root throws ClassCastException
      // here.
      return new ListTitleBinding((FrameLayout) rootView, recyclerView, scrollView, titleBar);
    }
    // For example, with no scrollView in the layout, the message names R.id.scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
