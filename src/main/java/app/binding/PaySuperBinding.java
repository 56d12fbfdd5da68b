/*
 * Binds twenty required children of a ConstraintLayout-rooted layout, including a pager and its
 * pointer, to typed public final fields. Either inflate overload ends in bind, which resolves
 * every ID in a fixed order. A binding is built only when all twenty are present; otherwise bind
 * throws NullPointerException naming the first missing ID. The fields are set once in the private
 * constructor and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.pager.AutoPlayViewPager;
import com.zendator.galnoto.pay.view.PaySuperSelectionItemView;
import com.zendator.galnoto.views.DotPagerPointer;
import com.zendator.galnoto.views.ShadowRoundRectView;

public final class PaySuperBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button button;

  public final ConstraintLayout container;

  public final View divider;

  public final ImageView imageLeft;

  public final ImageView imageRight;

  public final LinearLayout linearLayout3;

  public final TextView ps;

  /**
   * Declared as NotFontScaleTextView rather than TextView, so the layout must place that class
   * under this ID.
   */
  public final NotFontScaleTextView text1;

  public final TextView text2;

  /**
   * textBadges, textBanner and textTagsMessage all hold PaySuperSelectionItemView despite their
   * text-like names, and bind looks them up one after another.
   */
  public final PaySuperSelectionItemView textBadges;

  public final PaySuperSelectionItemView textBanner;

  public final PaySuperSelectionItemView textTagsMessage;

  /**
   * Three ShadowRoundRectView cards whose names differ only in their last letter; each is required
   * separately.
   */
  public final ShadowRoundRectView cardSuper;

  public final ShadowRoundRectView cardSuperP;

  public final ShadowRoundRectView cardSuperl;

  /**
   * Bound as a DotPagerPointer beside the AutoPlayViewPager, but nothing here links the two; any
   * wiring between them is left to the caller.
   */
  public final DotPagerPointer pagerPointer;

  /**
   * view1, view2 and view4 are typed plain View, so any widget class in the layout satisfies them.
   */
  public final View view1;

  public final View view2;

  public final View view4;

  public final AutoPlayViewPager viewPager;

  /**
   * Private; reached only from bind once all twenty children are non-null.
   */
  private PaySuperBinding(ConstraintLayout rootView, Button button, ConstraintLayout container,
      View divider, ImageView imageLeft, ImageView imageRight, LinearLayout linearLayout3,
      TextView ps, NotFontScaleTextView text1, TextView text2,
      PaySuperSelectionItemView textBadges, PaySuperSelectionItemView textBanner,
      PaySuperSelectionItemView textTagsMessage, ShadowRoundRectView cardSuper,
      ShadowRoundRectView cardSuperP, ShadowRoundRectView cardSuperl,
      DotPagerPointer pagerPointer, View view1, View view2, View view4,
      AutoPlayViewPager viewPager) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.divider = divider;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.linearLayout3 = linearLayout3;
    this.ps = ps;
    this.text1 = text1;
    this.text2 = text2;
    this.textBadges = textBadges;
    this.textBanner = textBanner;
    this.textTagsMessage = textTagsMessage;
    this.cardSuper = cardSuper;
    this.cardSuperP = cardSuperP;
    this.cardSuperl = cardSuperl;
    this.pagerPointer = pagerPointer;
    this.view1 = view1;
    this.view2 = view2;
    this.view4 = view4;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against a container, and the
   * null parent is never touched because attachToParent is false.
   */
  public static PaySuperBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaySuperBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is forced to false so the inflater returns this layout's root, not parent, while
    // still using parent for layout params.
    View root = inflater.inflate(2131559089, parent, false);
    // Requires a non-null parent when true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind happens after the root may already have been attached.
    return bind(root);
  }

  public static PaySuperBinding bind(View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that was
    // null.
    missingId: {
      id = 2131361998;
      // A view of a different class under this ID makes the generic lookup's cast throw
      // ClassCastException instead of returning null.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362169;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362280;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362941;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131362984;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131363549;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131364616;
      TextView ps = ViewBindings.findChildViewById(rootView, id);
      if (ps == null) {
        break missingId;
      }

      id = 2131365003;
      NotFontScaleTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131365417;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131365747;
      PaySuperSelectionItemView textBadges = ViewBindings.findChildViewById(rootView, id);
      if (textBadges == null) {
        break missingId;
      }

      id = 2131365748;
      PaySuperSelectionItemView textBanner = ViewBindings.findChildViewById(rootView, id);
      if (textBanner == null) {
        break missingId;
      }

      id = 2131365749;
      PaySuperSelectionItemView textTagsMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTagsMessage == null) {
        break missingId;
      }

      id = 2131365750;
      ShadowRoundRectView cardSuper = ViewBindings.findChildViewById(rootView, id);
      if (cardSuper == null) {
        break missingId;
      }

      id = 2131365751;
      ShadowRoundRectView cardSuperP = ViewBindings.findChildViewById(rootView, id);
      if (cardSuperP == null) {
        break missingId;
      }

      id = 2131365752;
      ShadowRoundRectView cardSuperl = ViewBindings.findChildViewById(rootView, id);
      if (cardSuperl == null) {
        break missingId;
      }

      id = 2131365771;
      DotPagerPointer pagerPointer = ViewBindings.findChildViewById(rootView, id);
      if (pagerPointer == null) {
        break missingId;
      }

      id = 2131365810;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = 2131365876;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131365878;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = 2131366024;
      AutoPlayViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast requires the root passed to bind
      // to be a ConstraintLayout.
      return new PaySuperBinding((ConstraintLayout) rootView, button, container, divider,
          imageLeft, imageRight, linearLayout3, ps, text1, text2, textBadges, textBanner,
          textTagsMessage, cardSuper, cardSuperP, cardSuperl, pagerPointer, view1, view2, view4,
          viewPager);
    }
    // Example: if every view up to cardSuperP is present but cardSuperl is not, sixteen lookups
    // have run, id holds cardSuperl's ID, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
