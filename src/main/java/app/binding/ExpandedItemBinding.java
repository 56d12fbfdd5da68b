/*
 * Exposes the views of the expanded_item layout: four title/value text pairs and three divider
 * views under a ConstraintLayout root. inflate builds the layout detached, adds it to the parent
 * only on request, and delegates to bind. bind resolves each child by id in field order and stops
 * at the first missing one with a NullPointerException naming that id. Only the three-argument
 * inflate exists, so callers always state a parent and an attach choice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpandedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain TextView while the other title and value fields are AppCompatTextView, so the
   * layout view with this id need only be a TextView for bind's cast.
   */
  @NonNull
  public final TextView firstTitleText;

  @NonNull
  public final AppCompatTextView firstValueText;

  @NonNull
  public final AppCompatTextView secondTitleText;

  @NonNull
  public final AppCompatTextView secondValueText;

  @NonNull
  public final AppCompatTextView thirdTitleText;

  @NonNull
  public final AppCompatTextView thirdValueText;

  @NonNull
  public final AppCompatTextView fourthTitleText;

  @NonNull
  public final AppCompatTextView fourthValueText;

  @NonNull
  public final View topDividerView;

  @NonNull
  public final View middleDividerView;

  @NonNull
  public final View bottomDividerView;

  /**
   * Private constructor: bind is the only way to create an instance, and it passes views already
   * checked for null.
   */
  private ExpandedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTitleText, @NonNull AppCompatTextView firstValueText,
      @NonNull AppCompatTextView secondTitleText, @NonNull AppCompatTextView secondValueText,
      @NonNull AppCompatTextView thirdTitleText, @NonNull AppCompatTextView thirdValueText,
      @NonNull AppCompatTextView fourthTitleText, @NonNull AppCompatTextView fourthValueText,
      @NonNull View topDividerView, @NonNull View middleDividerView,
      @NonNull View bottomDividerView) {
    this.rootView = rootView;
    this.firstTitleText = firstTitleText;
    this.firstValueText = firstValueText;
    this.secondTitleText = secondTitleText;
    this.secondValueText = secondValueText;
    this.thirdTitleText = thirdTitleText;
    this.thirdValueText = thirdValueText;
    this.fourthTitleText = fourthTitleText;
    this.fourthValueText = fourthValueText;
    this.topDividerView = topDividerView;
    this.middleDividerView = middleDividerView;
    this.bottomDividerView = bottomDividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static ExpandedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-generated layout params
    // while returning the layout root itself.
    View root = inflater.inflate(R.layout.expanded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids, such as a recycled item view, as long as its root is
   * a ConstraintLayout.
   */
  @NonNull
  public static ExpandedItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the search. If only middleDividerView
      // were absent, nine views are found and then the error names middleDividerView.
      id = R.id.firstItemTitleText;
      // findChildViewById looks below the root only. A view of the wrong class makes the cast
      // throw ClassCastException, not the missing-view error.
      TextView firstTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTitleText == null) {
        break missingId;
      }

      id = R.id.firstItemValueText;
      AppCompatTextView firstValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstValueText == null) {
        break missingId;
      }

      id = R.id.secondItemTitleText;
      AppCompatTextView secondTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.secondItemValueText;
      AppCompatTextView secondValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValueText == null) {
        break missingId;
      }

      id = R.id.thirdItemTitleText;
      AppCompatTextView thirdTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTitleText == null) {
        break missingId;
      }

      id = R.id.thirdItemValueText;
      AppCompatTextView thirdValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdValueText == null) {
        break missingId;
      }

      id = R.id.fourthItemTitleText;
      AppCompatTextView fourthTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTitleText == null) {
        break missingId;
      }

      id = R.id.fourthItemValueText;
      AppCompatTextView fourthValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthValueText == null) {
        break missingId;
      }

      id = R.id.topDividerView;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      id = R.id.middleDividerView;
      View middleDividerView = ViewBindings.findChildViewById(rootView, id);
      if (middleDividerView == null) {
        break missingId;
      }

      id = R.id.bottomDividerView;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      // The root cast happens last, after all eleven lookups, so a wrong root type is reported
      // only when every child is present.
      return new ExpandedItemBinding((ConstraintLayout) rootView, firstTitleText, firstValueText, secondTitleText, secondValueText, thirdTitleText, thirdValueText, fourthTitleText, fourthValueText, topDividerView, middleDividerView, bottomDividerView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
