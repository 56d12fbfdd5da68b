/*
 * Wraps an inflated fill_info_work layout and exposes six views found under its FrameLayout root:
 * two EditTexts and four plain Views, split evenly between employer and occupation names. Both
 * inflate overloads finish in bind, which looks up the ids in a fixed order and throws a
 * NullPointerException naming the first id absent from the layout. The fields are final and set
 * only by the private constructor, so a binding keeps the same six views for as long as it lives.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for fill_info_work.xml, written from the views that its callers use.
 */
public final class FillInfoWorkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so bind accepts whatever widget carries this id, and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View employerLayout;

  @NonNull
  public final View occupationLayout;

  @NonNull
  public final EditText occupationEdit;

  @NonNull
  public final EditText employerEdit;

  @NonNull
  public final View occupationClear;

  @NonNull
  public final View employerClear;

  /**
   * The argument order mixes employer and occupation views, and bind passes them in exactly this
   * order. Because four of them share the View type, a swap would compile without error.
   */
  private FillInfoWorkBinding(@NonNull FrameLayout rootView, @NonNull View employerLayout, @NonNull View occupationLayout, @NonNull EditText occupationEdit, @NonNull EditText employerEdit, @NonNull View occupationClear, @NonNull View employerClear) {
    this.rootView = rootView;
    this.employerLayout = employerLayout;
    this.occupationLayout = occupationLayout;
    this.occupationEdit = occupationEdit;
    this.employerEdit = employerEdit;
    this.occupationClear = occupationClear;
    this.employerClear = employerClear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillInfoWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillInfoWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent, if given, only supplies layout params here. Attaching is left to addView so that it
    // happens once and only on request.
    View root = inflater.inflate(R.layout.fill_info_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillInfoWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is employer_layout, occupation_layout, occupation_edit, employer_edit,
      // occupation_clear, employer_clear. When two views are missing, only the earlier one in this
      // order is reported.
      id = R.id.employer_layout;
      View employerLayout = ViewBindings.findChildViewById(rootView, id);
      if (employerLayout == null) {
        break missingId;
      }

      id = R.id.occupation_layout;
      View occupationLayout = ViewBindings.findChildViewById(rootView, id);
      if (occupationLayout == null) {
        break missingId;
      }

      id = R.id.occupation_edit;
      EditText occupationEdit = ViewBindings.findChildViewById(rootView, id);
      if (occupationEdit == null) {
        break missingId;
      }

      id = R.id.employer_edit;
      EditText employerEdit = ViewBindings.findChildViewById(rootView, id);
      if (employerEdit == null) {
        break missingId;
      }

      id = R.id.occupation_clear;
      View occupationClear = ViewBindings.findChildViewById(rootView, id);
      if (occupationClear == null) {
        break missingId;
      }

      id = R.id.employer_clear;
      View employerClear = ViewBindings.findChildViewById(rootView, id);
      if (employerClear == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root must be a FrameLayout for the
      // cast to succeed.
      return new FillInfoWorkBinding((FrameLayout) rootView, employerLayout, occupationLayout, occupationEdit, employerEdit, occupationClear, employerClear);
    }
    // id is the one whose lookup returned null, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
