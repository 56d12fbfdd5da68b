/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout.
 * inflate builds the view tree from a layout resource, optionally adds it to a parent, and hands
 * the root to bind. bind looks up 46 child views by resource ID in a fixed order, and only when
 * every one is found and the root casts to ConstraintLayout does it pass them to the private
 * constructor. All fields are final and set once, and getRoot returns the same root view that bind
 * received. A missing view stops binding with an exception naming that view's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;

public final class ActivityFormBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ImageView fields ic1 through ic22, like the TextView fields text1 through text19 below,
   * are declared in text order of their names, so ic10 to ic19 sit between ic1 and ic2; the
   * constructor parameters follow the same order.
   */
  @NonNull
  public final ImageView ic1;

  @NonNull
  public final ImageView ic10;

  @NonNull
  public final ImageView ic11;

  @NonNull
  public final ImageView ic12;

  @NonNull
  public final ImageView ic13;

  @NonNull
  public final ImageView ic14;

  @NonNull
  public final ImageView ic15;

  @NonNull
  public final ImageView ic16;

  @NonNull
  public final ImageView ic17;

  @NonNull
  public final ImageView ic18;

  @NonNull
  public final ImageView ic19;

  @NonNull
  public final ImageView ic2;

  @NonNull
  public final ImageView ic20;

  @NonNull
  public final ImageView ic21;

  @NonNull
  public final ImageView ic22;

  @NonNull
  public final ImageView ic3;

  @NonNull
  public final ImageView ic4;

  @NonNull
  public final ImageView ic5;

  @NonNull
  public final ImageView ic6;

  @NonNull
  public final ImageView ic7;

  @NonNull
  public final ImageView ic8;

  @NonNull
  public final ImageView ic9;

  /**
   * Typed as NotFontScaleTextView rather than TextView, so callers can use that class's own
   * methods without a cast; bind fails with ClassCastException if the view under its ID is of
   * another class.
   */
  @NonNull
  public final NotFontScaleTextView notScaleTextView;

  /**
   * spaceLine1, spaceLine2 and dividerView are plain View fields, so only View methods are
   * available on them without a cast, and the layout may place any View subclass under their IDs.
   */
  @NonNull
  public final View spaceLine1;

  @NonNull
  public final View spaceLine2;

  @NonNull
  public final View dividerView;

  /**
   * Unlike the two spaceLine fields above it, spaceLine3 must be an android.widget.Space.
   */
  @NonNull
  public final Space spaceLine3;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text13;

  @NonNull
  public final TextView text14;

  @NonNull
  public final TextView text15;

  @NonNull
  public final TextView text16;

  @NonNull
  public final TextView text17;

  @NonNull
  public final TextView text18;

  @NonNull
  public final TextView text19;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  /**
   * Private, so bind is the only way to obtain an instance; it does no checks of its own and
   * relies on bind having found every view. Its 47 parameters, many of the same type, are matched
   * by position, so swapping two ImageView or TextView arguments still compiles but binds fields
   * to the wrong views.
   */
  private ActivityFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ic1,
      @NonNull ImageView ic10, @NonNull ImageView ic11, @NonNull ImageView ic12,
      @NonNull ImageView ic13, @NonNull ImageView ic14, @NonNull ImageView ic15,
      @NonNull ImageView ic16, @NonNull ImageView ic17, @NonNull ImageView ic18,
      @NonNull ImageView ic19, @NonNull ImageView ic2, @NonNull ImageView ic20,
      @NonNull ImageView ic21, @NonNull ImageView ic22, @NonNull ImageView ic3,
      @NonNull ImageView ic4, @NonNull ImageView ic5, @NonNull ImageView ic6,
      @NonNull ImageView ic7, @NonNull ImageView ic8, @NonNull ImageView ic9,
      @NonNull NotFontScaleTextView notScaleTextView, @NonNull View spaceLine1,
      @NonNull View spaceLine2, @NonNull View dividerView, @NonNull Space spaceLine3,
      @NonNull TextView text1,
      @NonNull TextView text10, @NonNull TextView text11, @NonNull TextView text12,
      @NonNull TextView text13, @NonNull TextView text14, @NonNull TextView text15,
      @NonNull TextView text16, @NonNull TextView text17, @NonNull TextView text18,
      @NonNull TextView text19, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6,
      @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9) {
    // Each field is final and assigned exactly once here, so the binding keeps pointing at these
    // view objects for its whole life, even if they are later removed from the tree.
    this.rootView = rootView;
    this.ic1 = ic1;
    this.ic10 = ic10;
    this.ic11 = ic11;
    this.ic12 = ic12;
    this.ic13 = ic13;
    this.ic14 = ic14;
    this.ic15 = ic15;
    this.ic16 = ic16;
    this.ic17 = ic17;
    this.ic18 = ic18;
    this.ic19 = ic19;
    this.ic2 = ic2;
    this.ic20 = ic20;
    this.ic21 = ic21;
    this.ic22 = ic22;
    this.ic3 = ic3;
    this.ic4 = ic4;
    this.ic5 = ic5;
    this.ic6 = ic6;
    this.ic7 = ic7;
    this.ic8 = ic8;
    this.ic9 = ic9;
    this.notScaleTextView = notScaleTextView;
    this.spaceLine1 = spaceLine1;
    this.spaceLine2 = spaceLine2;
    this.dividerView = dividerView;
    this.spaceLine3 = spaceLine3;
    this.text1 = text1;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.text13 = text13;
    this.text14 = text14;
    this.text15 = text15;
    this.text16 = text16;
    this.text17 = text17;
    this.text18 = text18;
    this.text19 = text19;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; passing a parent with false still lets
   * the inflater take layout parameters from it without attaching.
   */
  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(2131559201, parent, false);
    // Attaching happens separately after inflation; with attachToParent true and a null parent,
    // this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind, such as a missing view, reaches the caller after the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, not just one from inflate, as long as the root is a ConstraintLayout
   * and all 46 IDs are found below it; it returns a new binding on each call and either returns
   * one or throws.
   */
  @NonNull
  public static ActivityFormBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed, which the throw below reports.
    int id;
    // Every child view is required; the first one not found is reported by its resource name.
    missingId: {
      // Lookups run in this code order and stop at the first miss. For example, if ic1 is present
      // but both ic10 and text5 are absent, the break happens at ic10 and only its name appears in
      // the message.
      id = 2131362941;
      ImageView ic1 = ViewBindings.findChildViewById(rootView, id);
      if (ic1 == null) {
        break missingId;
      }

      id = 2131363101;
      ImageView ic10 = ViewBindings.findChildViewById(rootView, id);
      if (ic10 == null) {
        break missingId;
      }

      id = 2131363102;
      ImageView ic11 = ViewBindings.findChildViewById(rootView, id);
      if (ic11 == null) {
        break missingId;
      }

      id = 2131363103;
      ImageView ic12 = ViewBindings.findChildViewById(rootView, id);
      if (ic12 == null) {
        break missingId;
      }

      id = 2131363104;
      ImageView ic13 = ViewBindings.findChildViewById(rootView, id);
      if (ic13 == null) {
        break missingId;
      }

      id = 2131363105;
      ImageView ic14 = ViewBindings.findChildViewById(rootView, id);
      if (ic14 == null) {
        break missingId;
      }

      id = 2131363106;
      ImageView ic15 = ViewBindings.findChildViewById(rootView, id);
      if (ic15 == null) {
        break missingId;
      }

      id = 2131363107;
      ImageView ic16 = ViewBindings.findChildViewById(rootView, id);
      if (ic16 == null) {
        break missingId;
      }

      id = 2131363108;
      ImageView ic17 = ViewBindings.findChildViewById(rootView, id);
      if (ic17 == null) {
        break missingId;
      }

      id = 2131363109;
      ImageView ic18 = ViewBindings.findChildViewById(rootView, id);
      if (ic18 == null) {
        break missingId;
      }

      id = 2131363110;
      ImageView ic19 = ViewBindings.findChildViewById(rootView, id);
      if (ic19 == null) {
        break missingId;
      }

      id = 2131363111;
      ImageView ic2 = ViewBindings.findChildViewById(rootView, id);
      if (ic2 == null) {
        break missingId;
      }

      id = 2131363112;
      ImageView ic20 = ViewBindings.findChildViewById(rootView, id);
      if (ic20 == null) {
        break missingId;
      }

      id = 2131363113;
      ImageView ic21 = ViewBindings.findChildViewById(rootView, id);
      if (ic21 == null) {
        break missingId;
      }

      id = 2131363114;
      ImageView ic22 = ViewBindings.findChildViewById(rootView, id);
      if (ic22 == null) {
        break missingId;
      }

      id = 2131363116;
      ImageView ic3 = ViewBindings.findChildViewById(rootView, id);
      if (ic3 == null) {
        break missingId;
      }

      id = 2131363117;
      ImageView ic4 = ViewBindings.findChildViewById(rootView, id);
      if (ic4 == null) {
        break missingId;
      }

      id = 2131363115;
      ImageView ic5 = ViewBindings.findChildViewById(rootView, id);
      if (ic5 == null) {
        break missingId;
      }

      id = 2131363118;
      ImageView ic6 = ViewBindings.findChildViewById(rootView, id);
      if (ic6 == null) {
        break missingId;
      }

      id = 2131363119;
      ImageView ic7 = ViewBindings.findChildViewById(rootView, id);
      if (ic7 == null) {
        break missingId;
      }

      id = 2131363120;
      ImageView ic8 = ViewBindings.findChildViewById(rootView, id);
      if (ic8 == null) {
        break missingId;
      }

      id = 2131363121;
      ImageView ic9 = ViewBindings.findChildViewById(rootView, id);
      if (ic9 == null) {
        break missingId;
      }

      id = 2131364113;
      // spaceLine3 is found here, before the TextViews, yet passed after dividerView in the
      // constructor call; lookup order and argument order are independent, so changing one does
      // not require changing the other.
      Space spaceLine3 = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine3 == null) {
        break missingId;
      }

      id = 2131364829;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364830;
      TextView text10 = ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = 2131364831;
      TextView text11 = ViewBindings.findChildViewById(rootView, id);
      if (text11 == null) {
        break missingId;
      }

      id = 2131364832;
      TextView text12 = ViewBindings.findChildViewById(rootView, id);
      if (text12 == null) {
        break missingId;
      }

      id = 2131364833;
      TextView text13 = ViewBindings.findChildViewById(rootView, id);
      if (text13 == null) {
        break missingId;
      }

      id = 2131364834;
      TextView text14 = ViewBindings.findChildViewById(rootView, id);
      if (text14 == null) {
        break missingId;
      }

      id = 2131364835;
      TextView text15 = ViewBindings.findChildViewById(rootView, id);
      if (text15 == null) {
        break missingId;
      }

      id = 2131364836;
      TextView text16 = ViewBindings.findChildViewById(rootView, id);
      if (text16 == null) {
        break missingId;
      }

      id = 2131364837;
      TextView text17 = ViewBindings.findChildViewById(rootView, id);
      if (text17 == null) {
        break missingId;
      }

      id = 2131364838;
      TextView text18 = ViewBindings.findChildViewById(rootView, id);
      if (text18 == null) {
        break missingId;
      }

      id = 2131364839;
      TextView text19 = ViewBindings.findChildViewById(rootView, id);
      if (text19 == null) {
        break missingId;
      }

      id = 2131364842;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364840;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131364841;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131364843;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131364844;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = 2131364845;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = 2131364846;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = 2131364847;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = 2131365374;
      // findChildViewById is generic and the assignment casts to the declared type, so a view of
      // another class under this ID throws ClassCastException here instead of taking the
      // missing-view path.
      NotFontScaleTextView notScaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (notScaleTextView == null) {
        break missingId;
      }

      id = 2131365662;
      View spaceLine1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine1 == null) {
        break missingId;
      }

      id = 2131365663;
      View spaceLine2 = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine2 == null) {
        break missingId;
      }

      id = 2131365683;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all 46 lookups succeed. The root is cast here, after the child lookups,
      // so a root that is not a ConstraintLayout fails with ClassCastException only once every
      // child has been found.
      return new ActivityFormBinding((ConstraintLayout) rootView, ic1, ic10, ic11, ic12, ic13, ic14,
          ic15, ic16, ic17, ic18, ic19, ic2, ic20, ic21, ic22, ic3, ic4, ic5, ic6, ic7, ic8, ic9,
          notScaleTextView, spaceLine1, spaceLine2, dividerView, spaceLine3, text1, text10, text11,
          text12, text13, text14, text15, text16, text17, text18, text19, text2, text3, text4,
          text5, text6, text7, text8, text9);
    }
    // Reached only through a break, with id holding the failing lookup's ID; getResourceName turns
    // it into package:type/entry form, and throws Resources.NotFoundException instead if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that handle a missing view must catch that type;
    // the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
