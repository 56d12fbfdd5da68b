/*
 * Binds the pager_simple layout: a ViewPager2 with a close button and two sets of three dot views,
 * each set with its own ids. Both inflate overloads end in bind, which looks up all ten children
 * in a fixed order. bind returns a binding only when every child is found and the root is a
 * FrameLayout; otherwise it throws, so callers never see a null field.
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

import com.zendator.galnoto.R;

/**
 * Binding for pager_simple.xml, written from the views that its callers use.
 */
public final class PagerSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * guideRoot is a child looked up by id, distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final View guideRoot;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ViewPager2 guidePager;

  /**
   * dotFirst, dotSecond and dotThird use the ids dot_first, dot_second and dot_third, while
   * firstDot, secondDot and thirdDot use first_dot, second_dot and third_dot, so the layout needs
   * all six.
   */
  @NonNull
  public final View dotFirst;

  @NonNull
  public final View dotSecond;

  @NonNull
  public final View dotThird;

  @NonNull
  public final View guideLayout;

  @NonNull
  public final View firstDot;

  @NonNull
  public final View secondDot;

  @NonNull
  public final View thirdDot;

  /**
   * Private, so construction goes through bind, which has already checked all ten views.
   */
  private PagerSimpleBinding(@NonNull FrameLayout rootView, @NonNull View guideRoot, @NonNull View closeButton, @NonNull ViewPager2 guidePager, @NonNull View dotFirst, @NonNull View dotSecond, @NonNull View dotThird, @NonNull View guideLayout, @NonNull View firstDot, @NonNull View secondDot, @NonNull View thirdDot) {
    this.rootView = rootView;
    this.guideRoot = guideRoot;
    this.closeButton = closeButton;
    this.guidePager = guidePager;
    this.dotFirst = dotFirst;
    this.dotSecond = dotSecond;
    this.dotThird = dotThird;
    this.guideLayout = guideLayout;
    this.firstDot = firstDot;
    this.secondDot = secondDot;
    this.thirdDot = thirdDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps root as the pager_simple root; the attach step below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerSimpleBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id of the view that was not found.
    missingId: {
      id = R.id.guide_root;
      View guideRoot = ViewBindings.findChildViewById(rootView, id);
      if (guideRoot == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guide_pager;
      // ViewPager2 is typed exactly, so a view with this id of another class throws
      // ClassCastException here, while the plain View fields accept any class.
      ViewPager2 guidePager = ViewBindings.findChildViewById(rootView, id);
      if (guidePager == null) {
        break missingId;
      }

      id = R.id.dot_first;
      View dotFirst = ViewBindings.findChildViewById(rootView, id);
      if (dotFirst == null) {
        break missingId;
      }

      id = R.id.dot_second;
      View dotSecond = ViewBindings.findChildViewById(rootView, id);
      if (dotSecond == null) {
        break missingId;
      }

      id = R.id.dot_third;
      View dotThird = ViewBindings.findChildViewById(rootView, id);
      if (dotThird == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      // These second dot ids are checked after all the earlier lookups; a layout missing both
      // dot_first and first_dot reports only dot_first.
      id = R.id.first_dot;
      View firstDot = ViewBindings.findChildViewById(rootView, id);
      if (firstDot == null) {
        break missingId;
      }

      id = R.id.second_dot;
      View secondDot = ViewBindings.findChildViewById(rootView, id);
      if (secondDot == null) {
        break missingId;
      }

      id = R.id.third_dot;
      View thirdDot = ViewBindings.findChildViewById(rootView, id);
      if (thirdDot == null) {
        break missingId;
      }

      // Built only when all ten lookups succeed; the cast throws ClassCastException if the layout
      // root is not a FrameLayout.
      return new PagerSimpleBinding((FrameLayout) rootView, guideRoot, closeButton, guidePager, dotFirst, dotSecond, dotThird, guideLayout, firstDot, secondDot, thirdDot);
    }
    // For example, a layout without third_dot reaches this line with id equal to R.id.third_dot,
    // so the message ends with its full resource name; an unknown id makes getResourceName throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
