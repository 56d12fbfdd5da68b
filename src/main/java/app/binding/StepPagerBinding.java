/*
 * Binds the steppagerview layout: a RelativeLayout root holding a content area, a step title, a
 * StepIndicator, an action text, a divider and a ViewPager2. inflate creates the tree and hands
 * the root to bind. bind finds each required child by id in order and throws a
 * NullPointerException naming the first one that is absent. The root is stored twice, as rootView
 * for getRoot and as the public parentLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.StepIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StepPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound to R.id.stepTitle.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final StepIndicator stepIndicator;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * The same object that getRoot returns, not a child looked up by id.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * Bound to R.id.blockView2 and typed as plain View, so any view class there is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 viewPager;

  private StepPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull StepIndicator stepIndicator, @NonNull AppCompatTextView actionText,
      @NonNull RelativeLayout parentLayout, @NonNull View divider, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.stepIndicator = stepIndicator;
    this.actionText = actionText;
    this.parentLayout = parentLayout;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; the view is attached only by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.steppagerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.step_indicator;
      StepIndicator stepIndicator = (StepIndicator) ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.actionText;
      AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Taken from the root itself, so this step cannot fail and leaves id at R.id.actionText;
      // each later lookup sets id before it can break.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.blockView2;
      // No cast is applied, so only the absence of blockView2 can fail this step.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout again here; both casts throw ClassCastException if the
      // inflated root is another type.
      return new StepPagerBinding((RelativeLayout) rootView, contentLayout, titleText,
          stepIndicator, actionText, parentLayout, divider, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
