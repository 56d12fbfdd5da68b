/*
 * Gives typed access to the children of a ConstraintLayout-rooted layout holding text views, a
 * step indicator, a ViewPager2 and a ViewStub. inflate creates the layout and hands its root to
 * bind. bind casts the root, then looks up each required child by id in a fixed order and throws
 * on the first one absent, naming its resource. The layout field and the private root field end up
 * holding the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.views.StepIndicator;
import com.zendator.galnoto.views.TitleBarLayout;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind sets it from the root itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final StepIndicator indicator;

  @NonNull
  public final View divider;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Refers to the stub object found at bind time; once the stub is inflated this reference no
   * longer sits in the hierarchy, because a ViewStub replaces itself in its parent.
   */
  @NonNull
  public final ViewStub stub;

  private OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView nextText,
      @NonNull TextView skipText, @NonNull StepIndicator indicator, @NonNull View divider,
      @NonNull TitleBarLayout titleBar, @NonNull ViewPager2 viewPager, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.layout = layout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nextText = nextText;
    this.skipText = skipText;
    this.indicator = indicator;
    this.divider = divider;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned; parent then only shapes
    // its layout parameters, and attaching, which needs a non-null parent, happens on the next
    // lines.
    View root = inflater.inflate(2131558434, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // Unlike the lookups, this cast runs first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child id is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = 2131364466;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364758;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364973;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = 2131365071;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = 2131365787;
      StepIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131365851;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131366016;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Binding right after inflation matters here: bind on a view whose stub was already inflated
      // would fail this lookup and throw.
      id = 2131366067;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      return new OnboardingBinding((ConstraintLayout) rootView, layout, titleText, subtitleText,
          nextText, skipText, indicator, divider, titleBar, viewPager, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
