/*
 * Wraps a FrameLayout-rooted layout that holds a region label, two LoopView wheels for province
 * and city, and a center view paired with each wheel, and exposes them as final fields. A binding
 * object exists only once all five views are found under the root. inflate builds the tree and
 * then delegates to bind, and bind can also be used on an existing tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.library.views.wheel.LoopView;

/**
 * Binding for complete_profile_home.xml, written from the views that its callers use.
 */
public final class CompleteProfileHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final LoopView provinceWheel;

  @NonNull
  public final LoopView cityWheel;

  @NonNull
  public final View provinceCenterView;

  @NonNull
  public final View cityCenterView;

  private CompleteProfileHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView regionText, @NonNull LoopView provinceWheel, @NonNull LoopView cityWheel, @NonNull View provinceCenterView, @NonNull View cityCenterView) {
    this.rootView = rootView;
    this.regionText = regionText;
    this.provinceWheel = provinceWheel;
    this.cityWheel = cityWheel;
    this.provinceCenterView = provinceCenterView;
    this.cityCenterView = cityCenterView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteProfileHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteProfileHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here: the parent only supplies layout params. Adding the root to the
    // parent happens in the step below, which fails if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.complete_profile_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteProfileHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null leaves the block with id pointing at that view,
    // and the constructor call below is reached only when no lookup returned null.
    missingId: {
      id = R.id.region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.province_wheel;
      LoopView provinceWheel = ViewBindings.findChildViewById(rootView, id);
      if (provinceWheel == null) {
        break missingId;
      }

      id = R.id.city_wheel;
      LoopView cityWheel = ViewBindings.findChildViewById(rootView, id);
      if (cityWheel == null) {
        break missingId;
      }

      id = R.id.province_center_view;
      View provinceCenterView = ViewBindings.findChildViewById(rootView, id);
      if (provinceCenterView == null) {
        break missingId;
      }

      id = R.id.city_center_view;
      View cityCenterView = ViewBindings.findChildViewById(rootView, id);
      if (cityCenterView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. A tree with a different root type
      // passed to bind throws ClassCastException here, even when every child is found.
      return new CompleteProfileHomeBinding((FrameLayout) rootView, regionText, provinceWheel, cityWheel, provinceCenterView, cityCenterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
