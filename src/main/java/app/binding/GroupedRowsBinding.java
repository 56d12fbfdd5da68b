/*
 * Binds the children of the grouped_rows layout, whose views are merged straight into a parent the
 * caller supplies. The children are two mark images, two labels, four number texts, five dividers
 * and four number views. inflate adds the layout's children to the parent and then binds with the
 * parent as root, so getRoot returns the caller's own ViewGroup. bind checks seventeen ids in a
 * fixed order and throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupedRowsBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because the root is whatever parent the views were
   * merged into, and bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstMarkImageView;

  @NonNull
  public final ImageView secondMarkImageView;

  @NonNull
  public final TextView firstLabelText;

  @NonNull
  public final TextView secondLabelText;

  @NonNull
  public final TextView firstNumberText;

  @NonNull
  public final TextView secondNumberText;

  @NonNull
  public final TextView thirdNumberText;

  /**
   * The only number text bound as NotFontScaleTextView. The layout view with this id must be that
   * class, or the cast in bind fails.
   */
  @NonNull
  public final NotFontScaleTextView fourthNumberText;

  @NonNull
  public final View firstDividerView;

  @NonNull
  public final View secondDividerView;

  @NonNull
  public final View thirdDividerView;

  @NonNull
  public final View fourthDividerView;

  @NonNull
  public final View fifthDividerView;

  /**
   * firstNumberView to fourthNumberView are plain Views found by their own ids, separate from the
   * number texts.
   */
  @NonNull
  public final View firstNumberView;

  @NonNull
  public final View secondNumberView;

  @NonNull
  public final View thirdNumberView;

  @NonNull
  public final View fourthNumberView;

  /**
   * Private; every argument comes from a successful lookup in bind.
   */
  private GroupedRowsBinding(@NonNull View rootView, @NonNull ImageView firstMarkImageView,
      @NonNull ImageView secondMarkImageView, @NonNull TextView firstLabelText,
      @NonNull TextView secondLabelText, @NonNull TextView firstNumberText,
      @NonNull TextView secondNumberText, @NonNull TextView thirdNumberText,
      @NonNull NotFontScaleTextView fourthNumberText, @NonNull View firstDividerView,
      @NonNull View secondDividerView, @NonNull View thirdDividerView,
      @NonNull View fourthDividerView, @NonNull View fifthDividerView,
      @NonNull View firstNumberView, @NonNull View secondNumberView,
      @NonNull View thirdNumberView, @NonNull View fourthNumberView) {
    this.rootView = rootView;
    this.firstMarkImageView = firstMarkImageView;
    this.secondMarkImageView = secondMarkImageView;
    this.firstLabelText = firstLabelText;
    this.secondLabelText = secondLabelText;
    this.firstNumberText = firstNumberText;
    this.secondNumberText = secondNumberText;
    this.thirdNumberText = thirdNumberText;
    this.fourthNumberText = fourthNumberText;
    this.firstDividerView = firstDividerView;
    this.secondDividerView = secondDividerView;
    this.thirdDividerView = thirdDividerView;
    this.fourthDividerView = fourthDividerView;
    this.fifthDividerView = fifthDividerView;
    this.firstNumberView = firstNumberView;
    this.secondNumberView = secondNumberView;
    this.thirdNumberView = thirdNumberView;
    this.fourthNumberView = fourthNumberView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout merges into the parent, so the parent is bound as the root.
  @NonNull
  public static GroupedRowsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into a NullPointerException with message parent before the inflater is
    // touched, even though the parameter is annotated NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent and returns parent, so the return
    // value is not kept.
    inflater.inflate(R.layout.grouped_rows, parent);
    // Lookups then search every child of parent, including any it already held before this
    // inflate.
    return bind(parent);
  }

  /**
   * Accepts a root of any View type. It also works on a parent that already contains the merged
   * views, which is how inflate calls it.
   */
  @NonNull
  public static GroupedRowsBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // Images come first, then labels, number texts, dividers and number views. With all but
      // fourthNumberView present, sixteen lookups pass before the error names it.
      id = R.id.firstMarkImageView;
      ImageView firstMarkImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstMarkImageView == null) {
        break missingId;
      }

      id = R.id.secondMarkImageView;
      ImageView secondMarkImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondMarkImageView == null) {
        break missingId;
      }

      id = R.id.firstLabelText;
      TextView firstLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabelText == null) {
        break missingId;
      }

      id = R.id.secondLabelText;
      TextView secondLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabelText == null) {
        break missingId;
      }

      id = R.id.firstNumberText;
      TextView firstNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstNumberText == null) {
        break missingId;
      }

      id = R.id.secondNumberText;
      TextView secondNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondNumberText == null) {
        break missingId;
      }

      id = R.id.thirdNumberText;
      TextView thirdNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdNumberText == null) {
        break missingId;
      }

      id = R.id.fourthNumberText;
      // A view with this id of another class throws ClassCastException here instead of the
      // missing-view error.
      NotFontScaleTextView fourthNumberText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthNumberText == null) {
        break missingId;
      }

      id = R.id.firstDividerView;
      View firstDividerView = ViewBindings.findChildViewById(rootView, id);
      if (firstDividerView == null) {
        break missingId;
      }

      id = R.id.secondDividerView;
      View secondDividerView = ViewBindings.findChildViewById(rootView, id);
      if (secondDividerView == null) {
        break missingId;
      }

      id = R.id.thirdDividerView;
      View thirdDividerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdDividerView == null) {
        break missingId;
      }

      id = R.id.fourthDividerView;
      View fourthDividerView = ViewBindings.findChildViewById(rootView, id);
      if (fourthDividerView == null) {
        break missingId;
      }

      id = R.id.fifthDividerView;
      View fifthDividerView = ViewBindings.findChildViewById(rootView, id);
      if (fifthDividerView == null) {
        break missingId;
      }

      id = R.id.firstNumberView;
      View firstNumberView = ViewBindings.findChildViewById(rootView, id);
      if (firstNumberView == null) {
        break missingId;
      }

      id = R.id.secondNumberView;
      View secondNumberView = ViewBindings.findChildViewById(rootView, id);
      if (secondNumberView == null) {
        break missingId;
      }

      id = R.id.thirdNumberView;
      View thirdNumberView = ViewBindings.findChildViewById(rootView, id);
      if (thirdNumberView == null) {
        break missingId;
      }

      id = R.id.fourthNumberView;
      View fourthNumberView = ViewBindings.findChildViewById(rootView, id);
      if (fourthNumberView == null) {
        break missingId;
      }

      // rootView is passed uncast, matching the View-typed field.
      return new GroupedRowsBinding(rootView, firstMarkImageView, secondMarkImageView, firstLabelText, secondLabelText, firstNumberText, secondNumberText, thirdNumberText, fourthNumberText, firstDividerView, secondDividerView, thirdDividerView, fourthDividerView, fifthDividerView, firstNumberView, secondNumberView, thirdNumberView, fourthNumberView);
    }
    // id still holds the failing lookup, because each break leaves right after that lookup's
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
