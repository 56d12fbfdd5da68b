/*
 * Binds the pay_dialog layout, whose root is a ConstraintLayout, to typed references for nineteen
 * child views: buttons, icons, texts, three selection items, three shadowed cards and three
 * dividers. Both inflate overloads end in bind. bind looks up every child by id in a fixed order
 * and stops at the first absent one, throwing with its resource name. Several fields are filled
 * from ids with other names, so a field's name does not tell which layout id it came from; bind is
 * the one place that fixes that mapping.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.pay.view.PaySuperSelectionItemView;
import com.zendator.galnoto.views.ShadowRoundRectView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayDialogBinding implements ViewBinding {
   /**
    * Returned by getRoot; the binding's other views all sit beneath it.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button cancelButton;

   /**
    * Found by its own id beneath the root, so it is a separate view from rootView.
    */
   @NonNull
   public final ConstraintLayout containerLayout;

   @NonNull
   public final AppCompatImageView closeIcon;

   /**
    * Filled from the iconLeft id, while leftIcon comes from the leftIcon id; these are two
    * separate lookups.
    */
   @NonNull
   public final ImageView checkIcon;

   @NonNull
   public final ImageView leftIcon;

   @NonNull
   public final ImageView rightIcon;

   @NonNull
   public final ShapeableImageView avatarImage;

   @NonNull
   public final TextView nameText;

   /**
    * Filled from the descText id.
    */
   @NonNull
   public final TextView levelText;

   /**
    * Filled from the amountText id.
    */
   @NonNull
   public final TextView scoreText;

   /**
    * The three options come from the ids option1, option2 and option3, in that order.
    */
   @NonNull
   public final PaySuperSelectionItemView optionOne;

   @NonNull
   public final PaySuperSelectionItemView optionTwo;

   @NonNull
   public final PaySuperSelectionItemView optionThree;

   @NonNull
   public final ShadowRoundRectView cardOne;

   @NonNull
   public final ShadowRoundRectView cardTwo;

   @NonNull
   public final ShadowRoundRectView cardThree;

   /**
    * Filled from the footerDivider id; dividerTwo and dividerThree use ids matching their names.
    */
   @NonNull
   public final View dividerOne;

   @NonNull
   public final View dividerTwo;

   @NonNull
   public final View dividerThree;

   private PayDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
       @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView closeIcon,
       @NonNull ImageView checkIcon, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
       @NonNull ShapeableImageView avatarImage, @NonNull TextView nameText,
       @NonNull TextView levelText, @NonNull TextView scoreText,
       @NonNull PaySuperSelectionItemView optionOne, @NonNull PaySuperSelectionItemView optionTwo,
       @NonNull PaySuperSelectionItemView optionThree, @NonNull ShadowRoundRectView cardOne,
       @NonNull ShadowRoundRectView cardTwo, @NonNull ShadowRoundRectView cardThree,
       @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree) {
     this.rootView = rootView;
     this.cancelButton = cancelButton;
     this.containerLayout = containerLayout;
     this.closeIcon = closeIcon;
     this.checkIcon = checkIcon;
     this.leftIcon = leftIcon;
     this.rightIcon = rightIcon;
     this.avatarImage = avatarImage;
     this.nameText = nameText;
     this.levelText = levelText;
     this.scoreText = scoreText;
     this.optionOne = optionOne;
     this.optionTwo = optionTwo;
     this.optionThree = optionThree;
     this.cardOne = cardOne;
     this.cardTwo = cardTwo;
     this.cardThree = cardThree;
     this.dividerOne = dividerOne;
     this.dividerTwo = dividerTwo;
     this.dividerThree = dividerThree;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static PayDialogBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is given, so the root gets no parent-derived layout params and is not attached;
     // the caller places it, for example as dialog content.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static PayDialogBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false lets it supply layout params while leaving
     // attachment to the step below.
     View root = inflater.inflate(R.layout.pay_dialog, parent, false);
     // attachToParent true requires a non-null parent.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PayDialogBinding bind(@NonNull View rootView) {
     // id always holds the id of the lookup in progress, so a break leaves the failing id for the
     // message.
     int id;
     missingId: {
       id = R.id.cancelButton;
       Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.containerLayout;
       ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (containerLayout == null) {
         break missingId;
       }

       id = R.id.closeIcon;
       AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
       if (closeIcon == null) {
         break missingId;
       }

       // This lookup fills checkIcon even though the id is named iconLeft.
       id = R.id.iconLeft;
       ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (checkIcon == null) {
         break missingId;
       }

       id = R.id.leftIcon;
       ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (leftIcon == null) {
         break missingId;
       }

       id = R.id.rightIcon;
       ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (rightIcon == null) {
         break missingId;
       }

       id = R.id.avatarImage;
       ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
       if (avatarImage == null) {
         break missingId;
       }

       id = R.id.nameText;
       TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (nameText == null) {
         break missingId;
       }

       id = R.id.descText;
       TextView levelText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (levelText == null) {
         break missingId;
       }

       id = R.id.amountText;
       TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (scoreText == null) {
         break missingId;
       }

       id = R.id.option1;
       PaySuperSelectionItemView optionOne = (PaySuperSelectionItemView) ViewBindings.findChildViewById(rootView, id);
       if (optionOne == null) {
         break missingId;
       }

       id = R.id.option2;
       PaySuperSelectionItemView optionTwo = (PaySuperSelectionItemView) ViewBindings.findChildViewById(rootView, id);
       if (optionTwo == null) {
         break missingId;
       }

       id = R.id.option3;
       PaySuperSelectionItemView optionThree = (PaySuperSelectionItemView) ViewBindings.findChildViewById(rootView, id);
       if (optionThree == null) {
         break missingId;
       }

       id = R.id.cardOne;
       ShadowRoundRectView cardOne = (ShadowRoundRectView) ViewBindings.findChildViewById(rootView, id);
       if (cardOne == null) {
         break missingId;
       }

       id = R.id.cardTwo;
       ShadowRoundRectView cardTwo = (ShadowRoundRectView) ViewBindings.findChildViewById(rootView, id);
       if (cardTwo == null) {
         break missingId;
       }

       id = R.id.cardThree;
       ShadowRoundRectView cardThree = (ShadowRoundRectView) ViewBindings.findChildViewById(rootView, id);
       if (cardThree == null) {
         break missingId;
       }

       id = R.id.footerDivider;
       View dividerOne = ViewBindings.findChildViewById(rootView, id);
       if (dividerOne == null) {
         break missingId;
       }

       id = R.id.dividerTwo;
       View dividerTwo = ViewBindings.findChildViewById(rootView, id);
       if (dividerTwo == null) {
         break missingId;
       }

       id = R.id.dividerThree;
       View dividerThree = ViewBindings.findChildViewById(rootView, id);
       if (dividerThree == null) {
         break missingId;
       }

       // Several constructor parameters share a type, so this argument order must match the
       // constructor's parameter order; swapping two views of the same type would still compile
       // but fill the wrong fields. The root cast comes last, after all lookups have succeeded.
       return new PayDialogBinding((ConstraintLayout) rootView, cancelButton, containerLayout,
           closeIcon, checkIcon, leftIcon, rightIcon, avatarImage, nameText, levelText, scoreText,
           optionOne, optionTwo, optionThree, cardOne, cardTwo, cardThree, dividerOne, dividerTwo,
           dividerThree);
     }
     // getResourceName gives the id's full package:type/entry name; the failure is raised as an
     // unchecked NullPointerException.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
