/*
 * Holds typed references to the views of a layout whose root is a ConstraintLayout that also
 * serves as panelLayout1. inflate passes a null parent to inflateFull, which builds the view tree,
 * optionally attaches it, and hands the root to bind. bind casts the root first, then looks up 23
 * child views by resource ID in a fixed order, and only when all are found passes them with the
 * root to the private constructor. The fields are final, so a binding keeps the same view
 * references for its whole life, and a missing view stops binding with an exception naming its
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.FirstLineDrawableLeftTextView;

public final class DetailPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view, not a child, so changes made through it act on the whole inflated
   * layout, and getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout panelLayout1;

  /**
   * Unlike panelLayout1, panelLayout2 to panelLayout4 are child ConstraintLayouts found by ID
   * under the root.
   */
  @NonNull
  public final ConstraintLayout panelLayout2;

  @NonNull
  public final ConstraintLayout panelLayout3;

  @NonNull
  public final ConstraintLayout panelLayout4;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout leftLinearLayout;

  @NonNull
  public final LinearLayout rightLinearLayout;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final Space space6;

  @NonNull
  public final TextView valueText;

  /**
   * These six fields are of type FirstLineDrawableLeftTextView; bind fails with ClassCastException
   * at the lookup if a view under one of their IDs is of another class.
   */
  @NonNull
  public final FirstLineDrawableLeftTextView drawableTextView1;

  @NonNull
  public final FirstLineDrawableLeftTextView drawableTextView2;

  @NonNull
  public final FirstLineDrawableLeftTextView drawableTextView3;

  @NonNull
  public final FirstLineDrawableLeftTextView drawableTextView4;

  @NonNull
  public final FirstLineDrawableLeftTextView drawableTextView5;

  @NonNull
  public final FirstLineDrawableLeftTextView drawableTextView6;

  /**
   * The three dividers are plain View fields, so any View subclass may sit under their IDs and
   * only View methods are available without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Private, so instances come only from bind, which passes the root twice, as rootView and as
   * panelLayout1. Parameters are positional and many share a type, so a reordered call can compile
   * while binding fields to the wrong views.
   */
  private DetailPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout panelLayout1, @NonNull ConstraintLayout panelLayout2,
      @NonNull ConstraintLayout panelLayout3, @NonNull ConstraintLayout panelLayout4,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull LinearLayout leftLinearLayout, @NonNull LinearLayout rightLinearLayout,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space space5, @NonNull Space space6, @NonNull TextView valueText,
      @NonNull FirstLineDrawableLeftTextView drawableTextView1,
      @NonNull FirstLineDrawableLeftTextView drawableTextView2,
      @NonNull FirstLineDrawableLeftTextView drawableTextView3,
      @NonNull FirstLineDrawableLeftTextView drawableTextView4,
      @NonNull FirstLineDrawableLeftTextView drawableTextView5,
      @NonNull FirstLineDrawableLeftTextView drawableTextView6, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3) {
    this.rootView = rootView;
    this.panelLayout1 = panelLayout1;
    this.panelLayout2 = panelLayout2;
    this.panelLayout3 = panelLayout3;
    this.panelLayout4 = panelLayout4;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.leftLinearLayout = leftLinearLayout;
    this.rightLinearLayout = rightLinearLayout;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.space6 = space6;
    this.valueText = valueText;
    this.drawableTextView1 = drawableTextView1;
    this.drawableTextView2 = drawableTextView2;
    this.drawableTextView3 = drawableTextView3;
    this.drawableTextView4 = drawableTextView4;
    this.drawableTextView5 = drawableTextView5;
    this.drawableTextView6 = drawableTextView6;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }

  /**
   * Narrows ViewBinding.getRoot to ConstraintLayout and returns the same object as panelLayout1.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to take the root's layout parameters from,
   * and the root is left detached.
   */
  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateFull(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding inflateFull(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root; with true it would return
    // parent, and bind would cast and search that view instead.
    View root = inflater.inflate(2131558512, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException; the root is attached before bind runs, so a bind failure can leave it
    // in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike in the other bindings, the root cast runs before any child is searched, so a root that
   * is not a ConstraintLayout throws ClassCastException at once.
   */
  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // The root layout itself is also exposed as panelLayout1.
    ConstraintLayout panelLayout1 = (ConstraintLayout) rootView;
    // Kept outside the labelled block so the ID of the failed lookup survives the break and
    // reaches the throw.
    int id;
    // Every child view is required; the first one not found is reported by its resource name.
    missingId: {
      // Lookups run in code order and stop at the first miss; if panelLayout3 and divider2 are
      // both absent, the break happens at panelLayout3 and only that resource is named.
      id = 2131362176;
      ConstraintLayout panelLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout2 == null) {
        break missingId;
      }

      id = 2131362177;
      ConstraintLayout panelLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout3 == null) {
        break missingId;
      }

      id = 2131362178;
      ConstraintLayout panelLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout4 == null) {
        break missingId;
      }

      id = 2131362305;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363229;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363554;
      LinearLayout leftLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLinearLayout == null) {
        break missingId;
      }

      id = 2131363555;
      LinearLayout rightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      id = 2131363990;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = 2131363991;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = 2131363992;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = 2131364014;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = 2131364015;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = 2131364016;
      Space space6 = ViewBindings.findChildViewById(rootView, id);
      if (space6 == null) {
        break missingId;
      }

      id = 2131365044;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131365046;
      FirstLineDrawableLeftTextView drawableTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (drawableTextView1 == null) {
        break missingId;
      }

      id = 2131365047;
      FirstLineDrawableLeftTextView drawableTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (drawableTextView2 == null) {
        break missingId;
      }

      id = 2131365048;
      FirstLineDrawableLeftTextView drawableTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (drawableTextView3 == null) {
        break missingId;
      }

      id = 2131365049;
      FirstLineDrawableLeftTextView drawableTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (drawableTextView4 == null) {
        break missingId;
      }

      id = 2131365050;
      FirstLineDrawableLeftTextView drawableTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (drawableTextView5 == null) {
        break missingId;
      }

      id = 2131365051;
      FirstLineDrawableLeftTextView drawableTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (drawableTextView6 == null) {
        break missingId;
      }

      id = 2131365821;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131365822;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131365823;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed; panelLayout1 appears twice because the root
      // fills both the rootView and the panelLayout1 parameters.
      return new DetailPanelBinding(panelLayout1, panelLayout1, panelLayout2, panelLayout3,
          panelLayout4, titleText, iconImage, leftLinearLayout, rightLinearLayout, space1, space2,
          space3, space4, space5, space6, valueText, drawableTextView1, drawableTextView2,
          drawableTextView3, drawableTextView4, drawableTextView5, drawableTextView6, divider1,
          divider2, divider3);
    }
    // id still holds the failing lookup's value; getResourceName turns it into package:type/entry
    // form, and throws Resources.NotFoundException instead if the ID is not known to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not a custom type, with the fixed prefix
    // followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
