/*
 * Binds the main tab layout. inflate builds the layout and hands its root to bind, and bind finds
 * the container and the bottom navigation by id and keeps them with the root. If a required view
 * is absent, bind fails at once with that view's resource name rather than returning a binding
 * with null fields.
 */
package com.zendator.galnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.main.views.MainTabBottomNavigationLayout;

/**
 * Binding for activity_main_tab.xml, written from the views that its callers use.
 */
public final class ActivityMainTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final MainTabBottomNavigationLayout mainBottomNavigation;

  private ActivityMainTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainContainer, @NonNull MainTabBottomNavigationLayout mainBottomNavigation) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.mainBottomNavigation = mainBottomNavigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so bind receives the layout's own
    // root rather than the parent; the root is added to parent afterwards when asked.
    View root = inflater.inflate(R.layout.activity_main_tab, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTabBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, each lookup records its id before its check, so a break leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_bottom_navigation;
      MainTabBottomNavigationLayout mainBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout.
      return new ActivityMainTabBinding((FrameLayout) rootView, mainContainer, mainBottomNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
