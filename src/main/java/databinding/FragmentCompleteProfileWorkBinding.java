/*
 * Binds the fragment_complete_profile_work layout: two EditTexts, their clear controls, container
 * layouts, two text views, hints and dividers. inflate produces the tree and calls bind. bind
 * resolves the twelve ids in a fixed order, then either returns a binding with all twelve views
 * plus the FrameLayout root or throws on the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for fragment_complete_profile_work.xml, written from the views that its callers use.
 */
public final class FragmentCompleteProfileWorkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The clear controls are typed View, so any view class may sit under these ids. Only the two
   * edit fields must be EditText.
   */
  @NonNull
  public final View occupationClear;

  @NonNull
  public final View employerClear;

  /**
   * The lookup casts to EditText, so a view that is not an EditText under employer_edit or
   * occupation_edit makes bind fail with ClassCastException.
   */
  @NonNull
  public final EditText employerEdit;

  @NonNull
  public final EditText occupationEdit;

  @NonNull
  public final View occupationLayout;

  @NonNull
  public final View employerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View hintOne;

  @NonNull
  public final View hintTwo;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Private; bind supplies the views in this exact order. Eight parameters share the View type, so
   * a swap among them compiles unnoticed.
   */
  private FragmentCompleteProfileWorkBinding(@NonNull FrameLayout rootView, @NonNull View occupationClear, @NonNull View employerClear, @NonNull EditText employerEdit, @NonNull EditText occupationEdit, @NonNull View occupationLayout, @NonNull View employerLayout, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull View hintOne, @NonNull View hintTwo, @NonNull View dividerOne, @NonNull View dividerTwo) {
    this.rootView = rootView;
    this.occupationClear = occupationClear;
    this.employerClear = employerClear;
    this.employerEdit = employerEdit;
    this.occupationEdit = occupationEdit;
    this.occupationLayout = occupationLayout;
    this.employerLayout = employerLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintOne = hintOne;
    this.hintTwo = hintTwo;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteProfileWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteProfileWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so inflate never attaches. The parent, when given, only shapes the root's
    // layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_complete_profile_work, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView, and bind is not
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteProfileWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The clear views are searched before the edits. If both occupation_clear and
      // occupation_edit are missing, the error names occupation_clear.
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

      id = R.id.employer_edit;
      EditText employerEdit = ViewBindings.findChildViewById(rootView, id);
      if (employerEdit == null) {
        break missingId;
      }

      id = R.id.occupation_edit;
      EditText occupationEdit = ViewBindings.findChildViewById(rootView, id);
      if (occupationEdit == null) {
        break missingId;
      }

      id = R.id.occupation_layout;
      View occupationLayout = ViewBindings.findChildViewById(rootView, id);
      if (occupationLayout == null) {
        break missingId;
      }

      id = R.id.employer_layout;
      View employerLayout = ViewBindings.findChildViewById(rootView, id);
      if (employerLayout == null) {
        break missingId;
      }

      // titleView and subtitleView use camelCase ids, unlike the underscore ids above. The error
      // shows whichever form the layout uses.
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.hint_one;
      View hintOne = ViewBindings.findChildViewById(rootView, id);
      if (hintOne == null) {
        break missingId;
      }

      id = R.id.hint_two;
      View hintTwo = ViewBindings.findChildViewById(rootView, id);
      if (hintTwo == null) {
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

      // Reached only when all twelve lookups succeeded. The root cast fails if the layout root is
      // not a FrameLayout.
      return new FragmentCompleteProfileWorkBinding((FrameLayout) rootView, occupationClear, employerClear, employerEdit, occupationEdit, occupationLayout, employerLayout, titleView, subtitleView, hintOne, hintTwo, dividerOne, dividerTwo);
    }
    // Only reached through a break, so id names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
