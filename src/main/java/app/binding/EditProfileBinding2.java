/*
 * Holds typed references to the views of the edit_profile layout that this screen uses: a text
 * input, an icon, eight photo slots, a scroll container, eight labels, eleven dividers and a title
 * bar, under a ConstraintLayout root. The inflate methods build the view tree and pass its root to
 * bind. bind resolves each view by id in a fixed order and throws on the first one it cannot find.
 * The constructor is private and only bind calls it, after every lookup has succeeded, so no
 * public field is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through
 * getRoot(). Every field is final and assigned only by the private constructor.
 */
public final class EditProfileBinding2 implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed through getRoot(), whose return type is
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText textInput;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ShapeableImageView photo1;

  @NonNull
  public final ShapeableImageView photo2;

  @NonNull
  public final ShapeableImageView photo3;

  @NonNull
  public final ShapeableImageView photo4;

  @NonNull
  public final ShapeableImageView photo5;

  @NonNull
  public final ShapeableImageView photo6;

  @NonNull
  public final ShapeableImageView photo7;

  @NonNull
  public final ShapeableImageView photo8;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  /**
   * Bound to the subtitle_text id rather than a label_3 id; see the lookup in bind.
   */
  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final AppCompatTextView label7;

  /**
   * Bound to the value_text id rather than a label_8 id.
   */
  @NonNull
  public final AppCompatTextView label8;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  @NonNull
  public final View divider10;

  /**
   * Bound to the unnumbered divider id rather than a divider_11 id.
   */
  @NonNull
  public final View divider11;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Arguments arrive in the same order as the fields and as the lookups in bind. Only bind calls
   * this, and only after all of them were found.
   */
  private EditProfileBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText textInput, @NonNull AppCompatImageView iconView,
      @NonNull ShapeableImageView photo1, @NonNull ShapeableImageView photo2,
      @NonNull ShapeableImageView photo3, @NonNull ShapeableImageView photo4,
      @NonNull ShapeableImageView photo5, @NonNull ShapeableImageView photo6,
      @NonNull ShapeableImageView photo7, @NonNull ShapeableImageView photo8,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView label1,
      @NonNull AppCompatTextView label2, @NonNull AppCompatTextView label3,
      @NonNull AppCompatTextView label4, @NonNull AppCompatTextView label5,
      @NonNull AppCompatTextView label6, @NonNull AppCompatTextView label7,
      @NonNull AppCompatTextView label8, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7, @NonNull View divider8,
      @NonNull View divider9, @NonNull View divider10, @NonNull View divider11,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.textInput = textInput;
    this.iconView = iconView;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.photo3 = photo3;
    this.photo4 = photo4;
    this.photo5 = photo5;
    this.photo6 = photo6;
    this.photo7 = photo7;
    this.photo8 = photo8;
    this.scrollView = scrollView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root get no layout params from a
   * container. The caller adds the root wherever it is needed.
   */
  @NonNull
  public static EditProfileBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with true would return the parent rather
    // than the layout root, and bind needs the root. A non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    // With attachToParent true the parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, after the root may already have been added
    // to the parent.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. The root must be a ConstraintLayout, or the cast in
   * the final return throws ClassCastException.
   */
  @NonNull
  public static EditProfileBinding2 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails, the break leaves id at that
    // value, so the code after the block can name the missing view.
    int id;
    // A labeled block serves as the single exit for every failed lookup: each null result breaks
    // out past the return and reaches the throw.
    missingId: {
      id = R.id.text_input;
      // findChildViewById searches the descendants of the root and returns null when none has the
      // id. A view that has the id but is of another type fails with ClassCastException at the
      // assignment.
      AppCompatEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Photos are checked in order from photo_1 to photo_8. If photo_3 is absent, id still holds
      // photo_3 when the block is left, the message names it, and photo_4 to photo_8 are never
      // looked up.
      id = R.id.photo_1;
      ShapeableImageView photo1 = ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.photo_2;
      ShapeableImageView photo2 = ViewBindings.findChildViewById(rootView, id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.photo_3;
      ShapeableImageView photo3 = ViewBindings.findChildViewById(rootView, id);
      if (photo3 == null) {
        break missingId;
      }

      id = R.id.photo_4;
      ShapeableImageView photo4 = ViewBindings.findChildViewById(rootView, id);
      if (photo4 == null) {
        break missingId;
      }

      id = R.id.photo_5;
      ShapeableImageView photo5 = ViewBindings.findChildViewById(rootView, id);
      if (photo5 == null) {
        break missingId;
      }

      id = R.id.photo_6;
      ShapeableImageView photo6 = ViewBindings.findChildViewById(rootView, id);
      if (photo6 == null) {
        break missingId;
      }

      id = R.id.photo_7;
      ShapeableImageView photo7 = ViewBindings.findChildViewById(rootView, id);
      if (photo7 == null) {
        break missingId;
      }

      id = R.id.photo_8;
      ShapeableImageView photo8 = ViewBindings.findChildViewById(rootView, id);
      if (photo8 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.label_1;
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // label3 is found under subtitle_text. The layout must keep that id on a text view, or bind
      // throws here.
      id = R.id.subtitle_text;
      AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label_4;
      AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label_5;
      AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label_6;
      AppCompatTextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label_7;
      AppCompatTextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      // label8 is found under value_text, so the layout must provide that id.
      id = R.id.value_text;
      AppCompatTextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider_5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider_6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider_7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider_8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider_9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.divider_10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      // divider11 is looked up by the unnumbered divider id.
      id = R.id.divider;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned a view. The root cast is the last check made.
      return new EditProfileBinding2((ConstraintLayout) rootView, textInput, iconView, photo1,
          photo2, photo3, photo4, photo5, photo6, photo7, photo8, scrollView, label1, label2, label3,
          label4, label5, label6, label7, label8, divider1, divider2, divider3, divider4, divider5,
          divider6, divider7, divider8, divider9, divider10, divider11, titleBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is not known to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time rather than on the first
    // use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
