/*
 * Binds sixteen children of an inflated date_select tree: seven week TextViews, seven date
 * TextViews, and two plain views for a selected background and indicator. inflate hands its result
 * to bind, and bind checks each id in order, all week views first, then dates, then the two
 * selection views. The first absent id stops the checks and is named in a NullPointerException; no
 * partial binding is returned.
 */
package z9;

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

/**
 * Binding for date_select.xml, written from the views that its callers use.
 */
public final class DateSelectBinding implements ViewBinding {
  /**
   * The tree's root, reached through getRoot; the cast in bind makes it a FrameLayout in every
   * instance.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All fourteen week and date fields are TextView, so each lookup is cast on assignment and a
   * non-TextView under one of these ids throws ClassCastException.
   */
  @NonNull
  public final TextView tvWeek1;

  @NonNull
  public final TextView tvWeek2;

  @NonNull
  public final TextView tvWeek3;

  @NonNull
  public final TextView tvWeek4;

  @NonNull
  public final TextView tvWeek5;

  @NonNull
  public final TextView tvWeek6;

  @NonNull
  public final TextView tvWeek7;

  @NonNull
  public final TextView tvDate1;

  @NonNull
  public final TextView tvDate2;

  @NonNull
  public final TextView tvDate3;

  @NonNull
  public final TextView tvDate4;

  @NonNull
  public final TextView tvDate5;

  @NonNull
  public final TextView tvDate6;

  @NonNull
  public final TextView tvDate7;

  /**
   * These two are plain View; a caller needing more than View methods must cast.
   */
  @NonNull
  public final View selectedBackground;

  @NonNull
  public final View selectedIndicator;

  /**
   * Private: bind, the only caller, has already checked each argument for null.
   */
  private DateSelectBinding(@NonNull FrameLayout rootView, @NonNull TextView tvWeek1, @NonNull TextView tvWeek2, @NonNull TextView tvWeek3, @NonNull TextView tvWeek4, @NonNull TextView tvWeek5, @NonNull TextView tvWeek6, @NonNull TextView tvWeek7, @NonNull TextView tvDate1, @NonNull TextView tvDate2, @NonNull TextView tvDate3, @NonNull TextView tvDate4, @NonNull TextView tvDate5, @NonNull TextView tvDate6, @NonNull TextView tvDate7, @NonNull View selectedBackground, @NonNull View selectedIndicator) {
    this.rootView = rootView;
    this.tvWeek1 = tvWeek1;
    this.tvWeek2 = tvWeek2;
    this.tvWeek3 = tvWeek3;
    this.tvWeek4 = tvWeek4;
    this.tvWeek5 = tvWeek5;
    this.tvWeek6 = tvWeek6;
    this.tvWeek7 = tvWeek7;
    this.tvDate1 = tvDate1;
    this.tvDate2 = tvDate2;
    this.tvDate3 = tvDate3;
    this.tvDate4 = tvDate4;
    this.tvDate5 = tvDate5;
    this.tvDate6 = tvDate6;
    this.tvDate7 = tvDate7;
    this.selectedBackground = selectedBackground;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: LayoutParams from the layout's root attributes are dropped, and the
    // caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is always the layout root, whatever
    // parent is passed.
    View root = inflater.inflate(R.layout.date_select, parent, false);
    if (attachToParent) {
      // A parent must be passed whenever attachToParent is true, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSelectBinding bind(@NonNull View rootView) {
    // Updated before each search so that, on break, it names the view that was missing.
    int id;
    // A labeled block: break skips the constructor call and falls through to the exception code
    // after it.
    missingId: {
      id = R.id.tv_week1;
      TextView tvWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek1 == null) {
        break missingId;
      }

      id = R.id.tv_week2;
      TextView tvWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek2 == null) {
        break missingId;
      }

      id = R.id.tv_week3;
      TextView tvWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek3 == null) {
        break missingId;
      }

      id = R.id.tv_week4;
      TextView tvWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek4 == null) {
        break missingId;
      }

      id = R.id.tv_week5;
      TextView tvWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek5 == null) {
        break missingId;
      }

      id = R.id.tv_week6;
      TextView tvWeek6 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek6 == null) {
        break missingId;
      }

      id = R.id.tv_week7;
      TextView tvWeek7 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek7 == null) {
        break missingId;
      }

      id = R.id.tv_date1;
      TextView tvDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate1 == null) {
        break missingId;
      }

      id = R.id.tv_date2;
      TextView tvDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate2 == null) {
        break missingId;
      }

      id = R.id.tv_date3;
      TextView tvDate3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate3 == null) {
        break missingId;
      }

      id = R.id.tv_date4;
      TextView tvDate4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate4 == null) {
        break missingId;
      }

      id = R.id.tv_date5;
      TextView tvDate5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate5 == null) {
        break missingId;
      }

      id = R.id.tv_date6;
      TextView tvDate6 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate6 == null) {
        break missingId;
      }

      id = R.id.tv_date7;
      TextView tvDate7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate7 == null) {
        break missingId;
      }

      id = R.id.selected_background;
      View selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      id = R.id.selected_indicator;
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups; the root must itself be a FrameLayout or this cast
      // throws.
      return new DateSelectBinding((FrameLayout) rootView, tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5, tvWeek6, tvWeek7, tvDate1, tvDate2, tvDate3, tvDate4, tvDate5, tvDate6, tvDate7, selectedBackground, selectedIndicator);
    }
    // Example: with tv_date3 absent, the seven week views and tv_date1 and tv_date2 are found, id
    // is R.id.tv_date3 at the break, and the rest are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
