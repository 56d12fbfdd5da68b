/*
 * Binds the sign_up_complete_info_home layout: a FrameLayout root with a region TextView, two
 * LoopView fields and two plain View fields. inflate builds the tree and hands it to bind, which
 * looks up the five ids in a fixed order. bind throws on the first missing one, so a returned
 * binding holds all five views.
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
 * Binding for sign_up_complete_info_home.xml, written from the views that its callers use.
 */
public final class SignUpCompleteInfoHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView regionText;

  /**
   * provinceLoopView and cityLoopView share the LoopView type. If their ids were swapped in the
   * layout, bind would still succeed, since it checks only presence and type.
   */
  @NonNull
  public final LoopView provinceLoopView;

  @NonNull
  public final LoopView cityLoopView;

  /**
   * selectionBackground and selectionBackgroundEnd are typed as plain View; only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View selectionBackground;

  @NonNull
  public final View selectionBackgroundEnd;

  private SignUpCompleteInfoHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView regionText, @NonNull LoopView provinceLoopView, @NonNull LoopView cityLoopView, @NonNull View selectionBackground, @NonNull View selectionBackgroundEnd) {
    this.rootView = rootView;
    this.regionText = regionText;
    this.provinceLoopView = provinceLoopView;
    this.cityLoopView = cityLoopView;
    this.selectionBackground = selectionBackground;
    this.selectionBackgroundEnd = selectionBackgroundEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpCompleteInfoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpCompleteInfoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only supplies layout params; addView below attaches when asked and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.sign_up_complete_info_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpCompleteInfoHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.province_loop_view;
      // The LoopView type is enforced by a cast at this assignment; a view of another class under
      // province_loop_view throws ClassCastException.
      LoopView provinceLoopView = ViewBindings.findChildViewById(rootView, id);
      if (provinceLoopView == null) {
        break missingId;
      }

      id = R.id.city_loop_view;
      LoopView cityLoopView = ViewBindings.findChildViewById(rootView, id);
      if (cityLoopView == null) {
        break missingId;
      }

      id = R.id.selection_background;
      View selectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectionBackground == null) {
        break missingId;
      }

      id = R.id.selection_background_end;
      View selectionBackgroundEnd = ViewBindings.findChildViewById(rootView, id);
      if (selectionBackgroundEnd == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires a FrameLayout root.
      return new SignUpCompleteInfoHomeBinding((FrameLayout) rootView, regionText, provinceLoopView, cityLoopView, selectionBackground, selectionBackgroundEnd);
    }
    // Example: if city_loop_view is absent, id equals R.id.city_loop_view and neither selection
    // background is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
