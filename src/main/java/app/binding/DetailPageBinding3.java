/*
 * Holds typed references to the views of one detail-page layout so callers can reach them without
 * repeated lookups. inflate builds the view tree from a layout resource and hands its root to
 * bind. bind finds each required child by resource ID, casts it to its expected type and passes
 * them all to the private constructor, or it throws an error naming the first ID it could not
 * find. The object never changes after construction: every field is final and is set once. getRoot
 * returns the ConstraintLayout at the top of the tree, which the caller attaches or sets as
 * content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind because the constructor is private, and both inflate overloads
 * reach it through bind.
 */
public final class DetailPageBinding3 implements ViewBinding {
  /**
   * The top of the bound tree, kept private and reached through getRoot; bind casts the given root
   * to ConstraintLayout, so a layout with a different root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * image1 to image9 are nine ImageView children, looked up in bind in the same order their fields
   * are declared.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView image9;

  /**
   * A TitleBarLayout child whose concrete type is checked only by the cast in bind.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * text1 to text12 are NotFontScaleTextView and label1 to label10 are AppCompatTextView; the two
   * kinds are interleaved in field order exactly as bind looks them up, and that order follows
   * ascending resource ID.
   */
  @NonNull
  public final NotFontScaleTextView text1;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final NotFontScaleTextView text2;

  @NonNull
  public final NotFontScaleTextView text3;

  @NonNull
  public final NotFontScaleTextView text4;

  @NonNull
  public final NotFontScaleTextView text5;

  @NonNull
  public final NotFontScaleTextView text6;

  @NonNull
  public final NotFontScaleTextView text7;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final NotFontScaleTextView text8;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final NotFontScaleTextView text9;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final AppCompatTextView label7;

  @NonNull
  public final NotFontScaleTextView text10;

  @NonNull
  public final NotFontScaleTextView text11;

  @NonNull
  public final AppCompatTextView label8;

  @NonNull
  public final AppCompatTextView label9;

  @NonNull
  public final AppCompatTextView label10;

  /**
   * divider1 and divider2 are typed as plain View, so bind stores them without a cast and accepts
   * any view type at those IDs.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final NotFontScaleTextView text12;

  /**
   * shadow1 to shadow3 are ShadowBlurView children, looked up after the last text view and before
   * divider2.
   */
  @NonNull
  public final ShadowBlurView shadow1;

  @NonNull
  public final ShadowBlurView shadow2;

  @NonNull
  public final ShadowBlurView shadow3;

  @NonNull
  public final View divider2;

  private DetailPageBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView image5, @NonNull ImageView image6, @NonNull ImageView image7,
      @NonNull ImageView image8, @NonNull ImageView image9, @NonNull TitleBarLayout titleBar,
      @NonNull NotFontScaleTextView text1, @NonNull AppCompatTextView label1,
      @NonNull AppCompatTextView label2, @NonNull NotFontScaleTextView text2,
      @NonNull NotFontScaleTextView text3, @NonNull NotFontScaleTextView text4,
      @NonNull NotFontScaleTextView text5, @NonNull NotFontScaleTextView text6,
      @NonNull NotFontScaleTextView text7, @NonNull AppCompatTextView label3,
      @NonNull AppCompatTextView label4, @NonNull NotFontScaleTextView text8,
      @NonNull AppCompatTextView label5, @NonNull NotFontScaleTextView text9,
      @NonNull AppCompatTextView label6, @NonNull AppCompatTextView label7,
      @NonNull NotFontScaleTextView text10, @NonNull NotFontScaleTextView text11,
      @NonNull AppCompatTextView label8, @NonNull AppCompatTextView label9,
      @NonNull AppCompatTextView label10, @NonNull View divider1, @NonNull NotFontScaleTextView text12,
      @NonNull ShadowBlurView shadow1, @NonNull ShadowBlurView shadow2,
      @NonNull ShadowBlurView shadow3, @NonNull View divider2) {
    // Plain assignments only: nothing here reads or alters the views, so the binding keeps no
    // state beyond these references.
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.titleBar = titleBar;
    this.text1 = text1;
    this.label1 = label1;
    this.label2 = label2;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.label3 = label3;
    this.label4 = label4;
    this.text8 = text8;
    this.label5 = label5;
    this.text9 = text9;
    this.label6 = label6;
    this.label7 = label7;
    this.text10 = text10;
    this.text11 = text11;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.divider1 = divider1;
    this.text12 = text12;
    this.shadow1 = shadow1;
    this.shadow2 = shadow2;
    this.shadow3 = shadow3;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout reference that bind cast and passed in.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container; the caller has to add it to a view group or set it as content itself.
   */
  @NonNull
  public static DetailPageBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPageBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the inflater builds layout params for the root from
    // parent but leaves the tree detached, so bind always runs on a tree that is not yet in
    // parent.
    View root = inflater.inflate(2131559138, parent, false);
    // Attaching here rather than in the inflater call keeps the returned root as the layout's own
    // root rather than parent; attachToParent true needs a non-null parent because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw for a missing child; when attachToParent is true, the root has already been
    // added to parent by the time that happens.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all the listed IDs, not only
   * on one built by inflate.
   */
  @NonNull
  public static DetailPageBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it is the ID that was not
    // found; the block ends in a return, so the code below runs only after a break.
    missingId: {
      id = 2131362875;
      // Each cast assumes the found view has the field's type; a view of another type at this ID
      // throws ClassCastException instead of the missing-view error.
      ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131362876;
      ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131362961;
      ImageView image3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131362962;
      ImageView image4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = 2131362995;
      ImageView image5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = 2131363000;
      ImageView image6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = 2131363016;
      ImageView image7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = 2131363017;
      ImageView image8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = 2131363416;
      ImageView image9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      // Lookups continue past the images only if all nine were found; a missing image stops the
      // search before the title bar is tried.
      id = 2131364395;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // From here on, text and label lookups alternate in the same order as the fields, so a
      // missing view earlier in the list hides any later missing ones from the error message.
      id = 2131364430;
      NotFontScaleTextView text1 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364431;
      AppCompatTextView label1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131364432;
      AppCompatTextView label2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131364433;
      NotFontScaleTextView text2 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364434;
      NotFontScaleTextView text3 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131364435;
      NotFontScaleTextView text4 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131364436;
      NotFontScaleTextView text5 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131364518;
      NotFontScaleTextView text6 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = 2131364562;
      NotFontScaleTextView text7 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = 2131364563;
      AppCompatTextView label3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131364564;
      AppCompatTextView label4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131364565;
      NotFontScaleTextView text8 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = 2131364607;
      AppCompatTextView label5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131364630;
      NotFontScaleTextView text9 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = 2131364631;
      AppCompatTextView label6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = 2131364637;
      AppCompatTextView label7 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = 2131364638;
      NotFontScaleTextView text10 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = 2131364667;
      NotFontScaleTextView text11 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text11 == null) {
        break missingId;
      }

      id = 2131364669;
      AppCompatTextView label8 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = 2131364672;
      AppCompatTextView label9 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = 2131365374;
      AppCompatTextView label10 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = 2131365489;
      // No cast is needed because the field type is View.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131365491;
      NotFontScaleTextView text12 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (text12 == null) {
        break missingId;
      }

      id = 2131365566;
      ShadowBlurView shadow1 = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (shadow1 == null) {
        break missingId;
      }

      id = 2131365598;
      ShadowBlurView shadow2 = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (shadow2 == null) {
        break missingId;
      }

      id = 2131365610;
      ShadowBlurView shadow3 = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (shadow3 == null) {
        break missingId;
      }

      // This is the last lookup, so a missing divider2 still throws even when every other child
      // was found.
      id = 2131365851;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Reached only when all 37 lookups returned non-null; the root cast to ConstraintLayout
      // happens here, after every child has been found.
      return new DetailPageBinding3((ConstraintLayout) rootView, image1, image2, image3, image4,
          image5, image6, image7, image8, image9, titleBar, text1, label1, label2, text2, text3,
          text4, text5, text6, text7, label3, label4, text8, label5, text9, label6, label7, text10,
          text11, label8, label9, label10, divider1, text12, shadow1, shadow2, shadow3, divider2);
    }
    // Converts the numeric ID into its resource name, in the form package:type/entry, so the
    // message names the view that is missing; reusing missingId as a variable name is legal
    // because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, and no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
