/*
 * Keeps typed references to four child views of fragment_regard_select_list, whose root must be a
 * FrameLayout. Both inflate overloads inflate the layout without attaching it, optionally add it
 * to a parent, and then pass the new root to bind. bind looks up each child ID in turn and throws
 * if any is absent.
 */
package com.zendator.galnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendator.galnoto.views.PageLoadingStatusView;

import com.zendator.galnoto.R;

/**
 * Binding for fragment_regard_select_list.xml, written from the views that its callers use.
 */
public final class FragmentRegardSelectListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * PageLoadingStatusView is an app class; bind only checks that a view of that class exists under
   * this ID.
   */
  @NonNull
  public final PageLoadingStatusView pageLoadingView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRegardSelectListBinding(@NonNull FrameLayout rootView, @NonNull PageLoadingStatusView pageLoadingView, @NonNull ImageView ivEmpty, @NonNull TextView tvEmpty, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pageLoadingView = pageLoadingView;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegardSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes of the root, so the root
    // gets default layout params from whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegardSelectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving the add to the next step; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_regard_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the new root, not parent, so lookups stay inside this layout even when it has been
    // added to a parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegardSelectListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to the failing ID, skipping the return.
    missingId: {
      id = R.id.page_loading_view;
      PageLoadingStatusView pageLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pageLoadingView == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, for example when bind
      // is given a view from some other layout.
      return new FragmentRegardSelectListBinding((FrameLayout) rootView, pageLoadingView, ivEmpty, tvEmpty, recyclerView);
    }
    // The message carries the resource name of the first absent ID, checked in the order
    // page_loading_view, iv_empty, tv_empty, recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
