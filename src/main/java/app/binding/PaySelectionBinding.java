/*
 * Binds the pay_selection layout, whose root is a ConstraintLayout, to typed references for twelve
 * child views: dividers, icons, texts and three selection items. Both inflate overloads end in
 * bind. bind looks each child up by id in a fixed order and stops at the first absent one,
 * throwing with its resource name. The root is cast only after every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.pay.view.PaySuperSelectionItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaySelectionBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final View topDivider;

   @NonNull
   public final View bottomDivider;

   @NonNull
   public final ImageView iconLeft;

   @NonNull
   public final ImageView iconRight;

   /**
    * Filled from the selectionTitleText id.
    */
   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView descText;

   @NonNull
   public final AppCompatTextView badgeText;

   /**
    * Filled from the amountText id.
    */
   @NonNull
   public final TextView priceText;

   @NonNull
   public final PaySuperSelectionItemView optionOne;

   /**
    * Declared, looked up and passed to the constructor before optionTwo; the three places keep
    * this same order.
    */
   @NonNull
   public final PaySuperSelectionItemView optionThree;

   @NonNull
   public final PaySuperSelectionItemView optionTwo;

   @NonNull
   public final View footerDivider;

   private PaySelectionBinding(@NonNull ConstraintLayout rootView, @NonNull View topDivider,
       @NonNull View bottomDivider, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
       @NonNull TextView titleText, @NonNull TextView descText, @NonNull AppCompatTextView badgeText,
       @NonNull TextView priceText, @NonNull PaySuperSelectionItemView optionOne,
       @NonNull PaySuperSelectionItemView optionThree, @NonNull PaySuperSelectionItemView optionTwo,
       @NonNull View footerDivider) {
     this.rootView = rootView;
     this.topDivider = topDivider;
     this.bottomDivider = bottomDivider;
     this.iconLeft = iconLeft;
     this.iconRight = iconRight;
     this.titleText = titleText;
     this.descText = descText;
     this.badgeText = badgeText;
     this.priceText = priceText;
     this.optionOne = optionOne;
     this.optionThree = optionThree;
     this.optionTwo = optionTwo;
     this.footerDivider = footerDivider;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static PaySelectionBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is given, so the root gets no parent-derived layout params and is not attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PaySelectionBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false lets it supply layout params while leaving
     // attachment to the step below.
     View root = inflater.inflate(R.layout.pay_selection, parent, false);
     // attachToParent true requires a non-null parent.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PaySelectionBinding bind(@NonNull View rootView) {
     // id always holds the id of the lookup in progress, so a break leaves the failing id for the
     // message.
     int id;
     missingId: {
       id = R.id.topDivider;
       View topDivider = ViewBindings.findChildViewById(rootView, id);
       if (topDivider == null) {
         break missingId;
       }

       id = R.id.bottomDivider;
       View bottomDivider = ViewBindings.findChildViewById(rootView, id);
       if (bottomDivider == null) {
         break missingId;
       }

       id = R.id.iconLeft;
       ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (iconLeft == null) {
         break missingId;
       }

       id = R.id.iconRight;
       ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (iconRight == null) {
         break missingId;
       }

       id = R.id.selectionTitleText;
       TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.descText;
       TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (descText == null) {
         break missingId;
       }

       id = R.id.badgeText;
       AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
       if (badgeText == null) {
         break missingId;
       }

       id = R.id.amountText;
       TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (priceText == null) {
         break missingId;
       }

       id = R.id.option1;
       PaySuperSelectionItemView optionOne = (PaySuperSelectionItemView) ViewBindings.findChildViewById(rootView, id);
       if (optionOne == null) {
         break missingId;
       }

       // option3 is looked up before option2, so if both are absent the error names option3.
       id = R.id.option3;
       PaySuperSelectionItemView optionThree = (PaySuperSelectionItemView) ViewBindings.findChildViewById(rootView, id);
       if (optionThree == null) {
         break missingId;
       }

       id = R.id.option2;
       PaySuperSelectionItemView optionTwo = (PaySuperSelectionItemView) ViewBindings.findChildViewById(rootView, id);
       if (optionTwo == null) {
         break missingId;
       }

       id = R.id.footerDivider;
       View footerDivider = ViewBindings.findChildViewById(rootView, id);
       if (footerDivider == null) {
         break missingId;
       }

       // optionOne, optionThree and optionTwo share a type, so this argument order must match the
       // constructor's; swapping them would still compile but fill the wrong fields.
       return new PaySelectionBinding((ConstraintLayout) rootView, topDivider, bottomDivider,
           iconLeft, iconRight, titleText, descText, badgeText, priceText, optionOne, optionThree,
           optionTwo, footerDivider);
     }
     // getResourceName gives the id's full package:type/entry name; the failure is raised as an
     // unchecked NullPointerException.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
