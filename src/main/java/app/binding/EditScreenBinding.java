/*
 * Binds the edit_screen layout to typed references for its ConstraintLayout root and 38 named
 * child views: inputs, buttons, guidelines, icons, dividers, spacers, labels and a title bar. Both
 * inflate overloads end in bind, which can also be given an already inflated view. bind checks the
 * ids one by one in field order and throws a NullPointerException naming the first id it can't
 * find. A binding exists only once every view has been found, so callers can use any field without
 * null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.EditTextWithClearView;
import com.zendator.galnoto.views.ShadowRoundRectTextView;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Holds references only; the views themselves stay owned by the inflated hierarchy under the root.
 */
public final class EditScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The declared type is the type the lookup is checked against: the view with this id must be a
   * ShadowRoundRectTextView or a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final ShadowRoundRectTextView actionButton;

  @NonNull
  public final Button confirmButton;

  /**
   * firstInput and secondInput share the type EditTextWithClearView but use separate ids, so each
   * must exist on its own.
   */
  @NonNull
  public final EditTextWithClearView firstInput;

  @NonNull
  public final EditTextWithClearView secondInput;

  /**
   * A Guideline serves only as a layout anchor, yet all four are required here; a layout that
   * drops one makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * The three icons are all AppCompatImageView, so a plain ImageView under one of these ids would
   * fail the typed lookup.
   */
  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  /**
   * headerLayout is found by a search through the whole tree under the root, so views nested
   * inside it are also found directly by their own ids.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * The dividers are declared in the order First, Fourth, Second, Third rather than in numeric
   * order. The constructor call in bind depends on matching positions, and because all four are
   * plain View, swapped arguments would still compile.
   */
  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerFourth;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerThird;

  /**
   * The spacers follow the same non-numeric order (Fifth, First, Fourth, Second, Third). All five
   * are Space, so their argument positions likewise can't be checked by the compiler.
   */
  @NonNull
  public final Space spacerFifth;

  @NonNull
  public final Space spacerFirst;

  @NonNull
  public final Space spacerFourth;

  @NonNull
  public final Space spacerSecond;

  @NonNull
  public final Space spacerThird;

  /**
   * The text fields mix AppCompatTextView and TextView. A TextView field also accepts an
   * AppCompatTextView, but an AppCompatTextView field rejects a plain TextView, so changing a
   * view's class in the layout may mean changing the field type here.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatTextView labelFirst;

  @NonNull
  public final AppCompatTextView labelSecond;

  @NonNull
  public final AppCompatTextView labelThird;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final TextView footerDetail;

  @NonNull
  public final AppCompatTextView footerAction;

  @NonNull
  public final AppCompatTextView footerNote;

  /**
   * footerDividerOne, Two and Three are all plain View, so their order in the constructor must
   * match the declarations.
   */
  @NonNull
  public final View footerDividerOne;

  @NonNull
  public final View footerDividerTwo;

  @NonNull
  public final View footerDividerThree;

  /**
   * titleBar is the last field and the last lookup in bind.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Parameters follow the field order. Runs of neighbouring parameters share a type, so only this
   * ordering keeps each view in its own field.
   */
  private EditScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowRoundRectTextView actionButton, @NonNull Button confirmButton,
      @NonNull EditTextWithClearView firstInput,
      @NonNull EditTextWithClearView secondInput, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView iconFirst,
      @NonNull AppCompatImageView iconSecond, @NonNull AppCompatImageView iconThird,
      @NonNull RelativeLayout headerLayout, @NonNull View dividerFirst,
      @NonNull View dividerFourth, @NonNull View dividerSecond, @NonNull View dividerThird,
      @NonNull Space spacerFifth, @NonNull Space spacerFirst, @NonNull Space spacerFourth,
      @NonNull Space spacerSecond, @NonNull Space spacerThird, @NonNull AppCompatTextView titleText,
      @NonNull TextView subtitleText, @NonNull AppCompatTextView labelText,
      @NonNull TextView valueText,
      @NonNull TextView hintText, @NonNull AppCompatTextView labelFirst,
      @NonNull AppCompatTextView labelSecond, @NonNull AppCompatTextView labelThird,
      @NonNull TextView captionText, @NonNull AppCompatTextView footerText,
      @NonNull TextView footerDetail, @NonNull AppCompatTextView footerAction,
      @NonNull AppCompatTextView footerNote, @NonNull View footerDividerOne,
      @NonNull View footerDividerTwo, @NonNull View footerDividerThree,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.confirmButton = confirmButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.headerLayout = headerLayout;
    this.dividerFirst = dividerFirst;
    this.dividerFourth = dividerFourth;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
    this.spacerFifth = spacerFifth;
    this.spacerFirst = spacerFirst;
    this.spacerFourth = spacerFourth;
    this.spacerSecond = spacerSecond;
    this.spacerThird = spacerThird;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.captionText = captionText;
    this.footerText = footerText;
    this.footerDetail = footerDetail;
    this.footerAction = footerAction;
    this.footerNote = footerNote;
    this.footerDividerOne = footerDividerOne;
    this.footerDividerTwo = footerDividerTwo;
    this.footerDividerThree = footerDividerThree;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and without container layout params.
   */
  @NonNull
  public static EditScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent yields layout params for that parent's type. attachToRoot false returns the
    // inflated root itself instead of the parent. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.edit_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws while the root is already a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static EditScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break from any failed lookup lands after this block. The block leaves normally only
    // through its return, so the code after it always handles a missing view.
    missingId: {
      id = R.id.actionButton;
      // findChildViewById returns whatever type the target variable asks for, so a view of the
      // wrong class shows up as ClassCastException at this assignment, not as a missing id.
      ShadowRoundRectTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.firstInput;
      EditTextWithClearView firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      EditTextWithClearView secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // Lookups run in field order and the first miss wins. If guidelineStart and guidelineTop
      // were both absent, id would still hold guidelineStart's id when the block exits, so only
      // that one would be named.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iconFirst;
      AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.iconSecond;
      AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.iconThird;
      AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      // headerLayout is found at any depth below the root, not only as a direct child.
      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.dividerFirst;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.dividerFourth;
      View dividerFourth = ViewBindings.findChildViewById(rootView, id);
      if (dividerFourth == null) {
        break missingId;
      }

      id = R.id.dividerSecond;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = R.id.dividerThird;
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      // spacerFifth is checked before spacerFirst, the same order as the fields.
      id = R.id.spacerFifth;
      Space spacerFifth = ViewBindings.findChildViewById(rootView, id);
      if (spacerFifth == null) {
        break missingId;
      }

      id = R.id.spacerFirst;
      Space spacerFirst = ViewBindings.findChildViewById(rootView, id);
      if (spacerFirst == null) {
        break missingId;
      }

      id = R.id.spacerFourth;
      Space spacerFourth = ViewBindings.findChildViewById(rootView, id);
      if (spacerFourth == null) {
        break missingId;
      }

      id = R.id.spacerSecond;
      Space spacerSecond = ViewBindings.findChildViewById(rootView, id);
      if (spacerSecond == null) {
        break missingId;
      }

      id = R.id.spacerThird;
      Space spacerThird = ViewBindings.findChildViewById(rootView, id);
      if (spacerThird == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.labelFirst;
      AppCompatTextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.labelSecond;
      AppCompatTextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.labelThird;
      AppCompatTextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footerDetail;
      TextView footerDetail = ViewBindings.findChildViewById(rootView, id);
      if (footerDetail == null) {
        break missingId;
      }

      id = R.id.footerAction;
      AppCompatTextView footerAction = ViewBindings.findChildViewById(rootView, id);
      if (footerAction == null) {
        break missingId;
      }

      id = R.id.footerNote;
      AppCompatTextView footerNote = ViewBindings.findChildViewById(rootView, id);
      if (footerNote == null) {
        break missingId;
      }

      id = R.id.footerDividerOne;
      View footerDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (footerDividerOne == null) {
        break missingId;
      }

      id = R.id.footerDividerTwo;
      View footerDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (footerDividerTwo == null) {
        break missingId;
      }

      id = R.id.footerDividerThree;
      View footerDividerThree = ViewBindings.findChildViewById(rootView, id);
      if (footerDividerThree == null) {
        break missingId;
      }

      // Failing here means all 37 earlier lookups succeeded.
      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and runs only after all 38
      // children were found. Arguments must stay in constructor order.
      return new EditScreenBinding((ConstraintLayout) rootView, actionButton, confirmButton,
          firstInput,
          secondInput, guidelineEnd, guidelineStart, guidelineBottom, guidelineTop, iconFirst,
          iconSecond, iconThird, headerLayout, dividerFirst, dividerFourth, dividerSecond,
          dividerThird, spacerFifth, spacerFirst, spacerFourth, spacerSecond, spacerThird, titleText,
          subtitleText, labelText, valueText, hintText, labelFirst, labelSecond,
          labelThird, captionText, footerText, footerDetail, footerAction, footerNote,
          footerDividerOne, footerDividerTwo, footerDividerThree, titleBar);
    }
    // Converts the id left by the failed lookup into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
