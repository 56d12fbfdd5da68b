/*
 * Inflates or binds the filter_spacer layout: a ConstraintLayout root containing an inner content
 * layout, two filter image views, an ImageFilterView, two Space views, two text views and a
 * divider. inflate creates the root and hands it to bind, which looks up all nine children in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Lookups search
 * every descendant of the root, so a required view may sit inside content_layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class FilterSpacerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ccBeautyFilterView;

  @NonNull
  public final ImageFilterView ccBeautyValueView;

  @NonNull
  public final ImageView ccEffectFilterView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Space leftSpacer;

  @NonNull
  public final Space rightSpacer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind; titleText and subtitleText are both TextView, so
   * swapping them in the call would compile and bind the wrong views.
   */
  private FilterSpacerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ccBeautyFilterView,
      @NonNull ImageView ccEffectFilterView, @NonNull ImageFilterView ccBeautyValueView,
      @NonNull Space leftSpacer, @NonNull Space rightSpacer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.ccBeautyFilterView = ccBeautyFilterView;
    this.ccBeautyValueView = ccBeautyValueView;
    this.ccEffectFilterView = ccEffectFilterView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.leftSpacer = leftSpacer;
    this.rightSpacer = rightSpacer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attachment
    // happens through addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.filter_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSpacerBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cc_beauty_filter_view;
      ImageView ccBeautyFilterView = ViewBindings.findChildViewById(rootView, id);
      if (ccBeautyFilterView == null) {
        break missingId;
      }

      id = R.id.cc_effect_filter_view;
      ImageView ccEffectFilterView = ViewBindings.findChildViewById(rootView, id);
      if (ccEffectFilterView == null) {
        break missingId;
      }

      id = R.id.cc_beauty_value_view;
      ImageFilterView ccBeautyValueView = ViewBindings.findChildViewById(rootView, id);
      if (ccBeautyValueView == null) {
        break missingId;
      }

      id = R.id.left_spacer;
      Space leftSpacer = ViewBindings.findChildViewById(rootView, id);
      if (leftSpacer == null) {
        break missingId;
      }

      id = R.id.right_spacer;
      Space rightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (rightSpacer == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The titleText field comes from filter_title_text and the divider field from
      // filter_divider, so the field names do not match these ids.
      id = R.id.filter_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.filter_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FilterSpacerBinding((ConstraintLayout) rootView, contentLayout, ccBeautyFilterView,
          ccEffectFilterView, ccBeautyValueView, leftSpacer, rightSpacer, titleText, subtitleText,
          divider);
    }
    // id still holds the last id tried, which getResourceName converts into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
