/*
 * Binds the views of one ConstraintLayout-rooted layout to typed public final fields. inflate
 * loads the layout resource, attaches the root to a parent only when asked, and passes the root to
 * bind. bind looks up each required child by resource ID in a fixed order and either builds the
 * binding through the private constructor or throws, naming the first ID it could not find.
 * Because instances come only from bind, every public field of a binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.EditTextWithClearView;
import com.zendator.galnoto.views.ShadowRoundRectView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class EditTitleBarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind stores the same View object it was given, cast
   * to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final ConstraintLayout containerTitleBarBottom;

  public final AppCompatTextView editByteRate;

  public final AppCompatTextView editUnit;

  /**
   * Declared as EditTextWithClearView, so if the layout holds a view of another class under this
   * ID, bind throws ClassCastException rather than reporting a missing view.
   */
  public final EditTextWithClearView inputCard;

  /**
   * left and right hold Guideline objects, which ConstraintLayout uses as invisible anchors; bind
   * still requires them like any visible child.
   */
  public final Guideline left;

  public final Guideline right;

  public final AppCompatImageView iconLeft;

  public final AppCompatImageView iconLeftRight;

  public final AppCompatImageView iconRight;

  public final AppCompatImageView iconRightLeft;

  public final LinearLayout linearLayout;

  /**
   * Holds a ShadowRoundRectView, not a text widget, whatever the name suggests.
   */
  public final ShadowRoundRectView text1;

  public final AppCompatTextView text1Cn;

  public final AppCompatTextView text1En;

  public final AppCompatTextView text2;

  public final AppCompatTextView text2Cn;

  public final AppCompatTextView text2En;

  public final AppCompatTextView text3;

  public final AppCompatTextView valueHoleNum;

  public final AppCompatTextView valueSlotNum;

  public final View view;

  public final TitleBarLayout vipRecyclerPrivilege;

  /**
   * Private, so an instance can only come from bind (directly or through inflate), after every
   * argument has been checked for null.
   */
  private EditTitleBarBinding(ConstraintLayout rootView,
      ConstraintLayout container,
      ConstraintLayout containerTitleBarBottom,
      AppCompatTextView editByteRate,
      AppCompatTextView editUnit,
      EditTextWithClearView inputCard,
      Guideline left,
      Guideline right,
      AppCompatImageView iconLeft,
      AppCompatImageView iconLeftRight,
      AppCompatImageView iconRight,
      AppCompatImageView iconRightLeft,
      LinearLayout linearLayout,
      ShadowRoundRectView text1,
      AppCompatTextView text1Cn,
      AppCompatTextView text1En,
      AppCompatTextView text2,
      AppCompatTextView text2Cn,
      AppCompatTextView text2En,
      AppCompatTextView text3,
      AppCompatTextView valueHoleNum,
      AppCompatTextView valueSlotNum,
      View view,
      TitleBarLayout vipRecyclerPrivilege) {
    this.rootView = rootView;
    this.container = container;
    this.containerTitleBarBottom = containerTitleBarBottom;
    this.editByteRate = editByteRate;
    this.editUnit = editUnit;
    this.inputCard = inputCard;
    this.left = left;
    this.right = right;
    this.iconLeft = iconLeft;
    this.iconLeftRight = iconLeftRight;
    this.iconRight = iconRight;
    this.iconRightLeft = iconRightLeft;
    this.linearLayout = linearLayout;
    this.text1 = text1;
    this.text1Cn = text1Cn;
    this.text1En = text1En;
    this.text2 = text2;
    this.text2Cn = text2Cn;
    this.text2En = text2En;
    this.text3 = text3;
    this.valueHoleNum = valueHoleNum;
    this.valueSlotNum = valueSlotNum;
    this.view = view;
    this.vipRecyclerPrivilege = vipRecyclerPrivilege;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to ConstraintLayout, so callers get
   * the root without casting.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout attributes are not resolved against any container;
   * attachToParent is false, so the null parent is never dereferenced.
   */
  public static EditTitleBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Giving the inflater the parent while forcing attach to false lets it build layout params for
    // that parent but still returns the layout's own root instead of the parent; attaching is done
    // by hand below.
    View root = inflater.inflate(2131559134, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after root has already been
    // added to parent.
    return bind(root);
  }

  public static EditTitleBarBinding bind(View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // The labeled block is left either by the return on success or by a break on the first null
    // lookup; falling out of it is the only way to reach the error path below.
    missingId: {
      id = 2131362182;
      // findChildViewById returns null when the ID is not found beneath rootView; its generic
      // result is cast to the declared type, so a view of another class here throws
      // ClassCastException instead.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362183;
      ConstraintLayout containerTitleBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerTitleBarBottom == null) {
        break missingId;
      }

      id = 2131362310;
      AppCompatTextView editByteRate = ViewBindings.findChildViewById(rootView, id);
      if (editByteRate == null) {
        break missingId;
      }

      id = 2131362312;
      AppCompatTextView editUnit = ViewBindings.findChildViewById(rootView, id);
      if (editUnit == null) {
        break missingId;
      }

      id = 2131362471;
      EditTextWithClearView inputCard = ViewBindings.findChildViewById(rootView, id);
      if (inputCard == null) {
        break missingId;
      }

      id = 2131362703;
      Guideline left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = 2131362704;
      Guideline right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = 2131363239;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = 2131363265;
      AppCompatImageView iconLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (iconLeftRight == null) {
        break missingId;
      }

      id = 2131363274;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = 2131363275;
      AppCompatImageView iconRightLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconRightLeft == null) {
        break missingId;
      }

      id = 2131363507;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131364054;
      ShadowRoundRectView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364607;
      AppCompatTextView text1Cn = ViewBindings.findChildViewById(rootView, id);
      if (text1Cn == null) {
        break missingId;
      }

      id = 2131364632;
      AppCompatTextView text1En = ViewBindings.findChildViewById(rootView, id);
      if (text1En == null) {
        break missingId;
      }

      id = 2131364633;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131365092;
      AppCompatTextView text2Cn = ViewBindings.findChildViewById(rootView, id);
      if (text2Cn == null) {
        break missingId;
      }

      id = 2131365097;
      AppCompatTextView text2En = ViewBindings.findChildViewById(rootView, id);
      if (text2En == null) {
        break missingId;
      }

      id = 2131365208;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131365321;
      AppCompatTextView valueHoleNum = ViewBindings.findChildViewById(rootView, id);
      if (valueHoleNum == null) {
        break missingId;
      }

      id = 2131365322;
      AppCompatTextView valueSlotNum = ViewBindings.findChildViewById(rootView, id);
      if (valueSlotNum == null) {
        break missingId;
      }

      id = 2131365851;
      // Uses the same ID that RecyclerTitleBinding binds as its divider, so changing that ID
      // affects both layouts.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131365869;
      // Same ID that RecyclerTitleBinding reads as titleBarLayout; here the TitleBarLayout is
      // stored under vipRecyclerPrivilege.
      TitleBarLayout vipRecyclerPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (vipRecyclerPrivilege == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the cast also requires rootView itself to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new EditTitleBarBinding((ConstraintLayout) rootView, container,
          containerTitleBarBottom, editByteRate, editUnit, inputCard, left, right, iconLeft,
          iconLeftRight, iconRight, iconRightLeft, linearLayout, text1, text1Cn, text1En, text2,
          text2Cn, text2En, text3, valueHoleNum, valueSlotNum, view, vipRecyclerPrivilege);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // absent view, and lookups after it are never tried. Example: if every view through
    // iconLeftRight exists but iconRight does not, id is iconRight's ID and its full resource name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception, never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
