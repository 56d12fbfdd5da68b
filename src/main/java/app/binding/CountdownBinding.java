/*
 * Gives typed access to the views of the countdown layout, whose root is a ConstraintLayout.
 * inflate creates the layout and passes it to bind. bind looks up each required child by id and
 * stops at the first one that is absent, throwing with that view's resource name. The root doubles
 * as containerLayout, so a finished binding holds five view references but only four lookups were
 * made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.CountdownTimeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountdownBinding implements ViewBinding {
   /**
    * Returned by getRoot, and the same object as containerLayout.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final AppCompatTextView countdownLabel;

   @NonNull
   public final CountdownTimeView countdownView;

   /**
    * Not looked up by id: bind assigns the root view itself, so changing one of these two
    * references' properties changes the other.
    */
   @NonNull
   public final ConstraintLayout containerLayout;

   @NonNull
   public final AppCompatImageView arrowIcon;

   @NonNull
   public final View separator;

   private CountdownBinding(@NonNull ConstraintLayout rootView,
       @NonNull AppCompatTextView countdownLabel, @NonNull CountdownTimeView countdownView,
       @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView arrowIcon,
       @NonNull View separator) {
     this.rootView = rootView;
     this.countdownLabel = countdownLabel;
     this.countdownView = countdownView;
     this.containerLayout = containerLayout;
     this.arrowIcon = arrowIcon;
     this.separator = separator;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static CountdownBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating with attachToRoot false lets parent supply layout params without attaching the
     // view; attaching happens below only when asked, and then parent must be non-null.
     View root = inflater.inflate(R.layout.countdown, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CountdownBinding bind(@NonNull View rootView) {
     // id always holds the id currently being looked up, so breaking out of the labeled block
     // leaves the failing id for the message below.
     int id;
     missingId: {
       id = R.id.countdownLabel;
       AppCompatTextView countdownLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
       if (countdownLabel == null) {
         break missingId;
       }

       id = R.id.countdownView;
       CountdownTimeView countdownView = (CountdownTimeView) ViewBindings.findChildViewById(rootView, id);
       if (countdownView == null) {
         break missingId;
       }

       // The root view itself serves as the container layout.
       ConstraintLayout containerLayout = (ConstraintLayout) rootView;

       // rootView has already been cast above, so a root that is not a ConstraintLayout throws
       // ClassCastException here, before arrowIcon and separator are checked.
       id = R.id.arrowIcon;
       AppCompatImageView arrowIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
       if (arrowIcon == null) {
         break missingId;
       }

       id = R.id.separator;
       View separator = ViewBindings.findChildViewById(rootView, id);
       if (separator == null) {
         break missingId;
       }

       return new CountdownBinding((ConstraintLayout) rootView, countdownLabel, countdownView,
           containerLayout, arrowIcon, separator);
     }
     // getResourceName expands the id to its package:type/entry name, ending in id/arrowIcon for
     // instance, and the failure is raised as an unchecked NullPointerException.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
