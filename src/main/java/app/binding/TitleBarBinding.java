/*
 * Binds the title_bar layout, whose root is a ConstraintLayout, to typed references for ten child
 * views, among them a TitleBarLayout found beneath the root. Both inflate overloads end in bind.
 * bind looks up each child by id in a fixed order and stops at the first absent one, throwing with
 * its resource name. Most fields come from ids with different names, so bind is where the mapping
 * from field to layout id is defined.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.EmptyGoneTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBarBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * iconLeft and iconRight come from the titleLeftIcon and titleRightIcon ids.
    */
   @NonNull
   public final ImageView iconLeft;

   @NonNull
   public final ImageView iconRight;

   /**
    * titleText and subtitleText come from the headerTitleText and headerSubtitleText ids.
    */
   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView captionText;

   @NonNull
   public final TextView hintText;

   /**
    * The cast in bind requires the view under the emptyText id to be an EmptyGoneTextView.
    */
   @NonNull
   public final EmptyGoneTextView emptyText;

   /**
    * topDivider comes from the headerDivider id and bottomDivider from the separator id.
    */
   @NonNull
   public final View topDivider;

   @NonNull
   public final View bottomDivider;

   /**
    * Looked up by id beneath the root, so it is a separate view from rootView.
    */
   @NonNull
   public final TitleBarLayout titleBar;

   private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconLeft,
       @NonNull ImageView iconRight, @NonNull TextView titleText, @NonNull TextView subtitleText,
       @NonNull TextView captionText, @NonNull TextView hintText,
       @NonNull EmptyGoneTextView emptyText, @NonNull View topDivider,
       @NonNull View bottomDivider, @NonNull TitleBarLayout titleBar) {
     this.rootView = rootView;
     this.iconLeft = iconLeft;
     this.iconRight = iconRight;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.captionText = captionText;
     this.hintText = hintText;
     this.emptyText = emptyText;
     this.topDivider = topDivider;
     this.bottomDivider = bottomDivider;
     this.titleBar = titleBar;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
     // No parent is given, so the root gets no parent-derived layout params and is not attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false lets it supply layout params while leaving
     // attachment to the step below.
     View root = inflater.inflate(R.layout.title_bar, parent, false);
     // attachToParent true requires a non-null parent.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TitleBarBinding bind(@NonNull View rootView) {
     // id always holds the id of the lookup in progress, so a break leaves the failing id for the
     // message.
     int id;
     missingId: {
       id = R.id.titleLeftIcon;
       ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (iconLeft == null) {
         break missingId;
       }

       id = R.id.titleRightIcon;
       ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (iconRight == null) {
         break missingId;
       }

       id = R.id.headerTitleText;
       TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.headerSubtitleText;
       TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.captionText;
       TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (captionText == null) {
         break missingId;
       }

       id = R.id.hintText;
       TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (hintText == null) {
         break missingId;
       }

       id = R.id.emptyText;
       EmptyGoneTextView emptyText = (EmptyGoneTextView) ViewBindings.findChildViewById(rootView, id);
       if (emptyText == null) {
         break missingId;
       }

       id = R.id.headerDivider;
       View topDivider = ViewBindings.findChildViewById(rootView, id);
       if (topDivider == null) {
         break missingId;
       }

       id = R.id.separator;
       View bottomDivider = ViewBindings.findChildViewById(rootView, id);
       if (bottomDivider == null) {
         break missingId;
       }

       id = R.id.titleBar;
       TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
       if (titleBar == null) {
         break missingId;
       }

       // Four TextView parameters and two View parameters sit next to each other, so this argument
       // order must match the constructor's; a swap would still compile but fill the wrong fields.
       return new TitleBarBinding((ConstraintLayout) rootView, iconLeft, iconRight, titleText,
           subtitleText, captionText, hintText, emptyText, topDivider, bottomDivider, titleBar);
     }
     // getResourceName gives the id's full package:type/entry name; the failure is raised as an
     // unchecked NullPointerException.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
