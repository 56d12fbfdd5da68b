/*
 * Binds the view_pager_3 layout: a ConstraintLayout root holding a header subtree, a content
 * frame, a guideline, an action layout, four dividers and a ViewPager2. inflate creates the tree
 * and passes its root to bind. bind finds each child by ID, wraps the header child in
 * ImageFrameBinding and throws a NullPointerException naming the first ID it cannot find;
 * otherwise it fills the final fields through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.R;
import com.zendator.galnoto.group.widget.GroupActionLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPagerBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the child with ID headerView. Its inner views are reached through this field, and
   * the headerView itself is not stored.
   */
  @NonNull
  public final ImageFrameBinding headerBinding;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * A Guideline is an invisible ConstraintLayout positioning aid. It is looked up like any other
   * child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final GroupActionLayout actionLayout;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final ViewPager2 pager;

  private ViewPagerBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ImageFrameBinding headerBinding, @NonNull FrameLayout contentFrame,
      @NonNull Guideline guideline, @NonNull GroupActionLayout actionLayout,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull View dividerFour, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.contentFrame = contentFrame;
    this.guideline = guideline;
    this.actionLayout = actionLayout;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater generates no LayoutParams from the layout's root
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.view_pager_3, parent, false);
    // If attachToParent is true, parent must be non-null despite @Nullable, because addView is
    // called on it directly. The one-argument inflate always passes false, so it never reaches
    // this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding3 bind(@NonNull View rootView) {
    // Breaks out on the first required child that is missing.
    int id;
    missingId: {
      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Created only after the null check, so ImageFrameBinding.bind never receives null. Any
      // exception from it is not caught here.
      ImageFrameBinding headerBinding = ImageFrameBinding.bind(headerView);

      id = R.id.contentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      GroupActionLayout actionLayout = (GroupActionLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.dividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ViewPagerBinding3((ConstraintLayout) rootView, headerBinding, contentFrame,
          guideline, actionLayout, dividerOne, dividerTwo, dividerThree, dividerFour, pager);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a name of the
    // form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
