/*
 * Binds the page_layout layout, whose root is a ConstraintLayout, to typed references for thirteen
 * child views. inflate creates the layout and hands it to bind. bind looks the children up one by
 * one in a fixed order and stops at the first that is absent, throwing with that view's resource
 * name. Only after all thirteen are found is the root cast and the binding built, so once
 * construction succeeds none of the fields is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PageLayoutBinding implements ViewBinding {
   /**
    * The view passed to bind, cast to ConstraintLayout when the binding is built; getRoot returns
    * it.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final FrameLayout frameContainer;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final ImageFilterView filterImage;

   @NonNull
   public final LinearLayout footerLayout;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final LinearLayout bottomLayout;

   /**
    * The casts in bind require the views under these ids to be EmojiAppCompatTextView or a
    * subclass; a plain TextView there would throw ClassCastException rather than the missing-view
    * error.
    */
   @NonNull
   public final EmojiAppCompatTextView titleText;

   @NonNull
   public final EmojiAppCompatTextView subtitleText;

   @NonNull
   public final TextView labelText;

   @NonNull
   public final EmojiAppCompatTextView priceText;

   @NonNull
   public final EmojiAppCompatTextView countText;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final TextView noteText;

   private PageLayoutBinding(@NonNull ConstraintLayout rootView,
       @NonNull FrameLayout frameContainer, @NonNull LinearLayout contentLayout,
       @NonNull ImageFilterView filterImage, @NonNull LinearLayout footerLayout,
       @NonNull LinearLayout headerLayout, @NonNull LinearLayout bottomLayout,
       @NonNull EmojiAppCompatTextView titleText, @NonNull EmojiAppCompatTextView subtitleText,
       @NonNull TextView labelText, @NonNull EmojiAppCompatTextView priceText,
       @NonNull EmojiAppCompatTextView countText, @NonNull TextView statusText,
       @NonNull TextView noteText) {
     this.rootView = rootView;
     this.frameContainer = frameContainer;
     this.contentLayout = contentLayout;
     this.filterImage = filterImage;
     this.footerLayout = footerLayout;
     this.headerLayout = headerLayout;
     this.bottomLayout = bottomLayout;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.labelText = labelText;
     this.priceText = priceText;
     this.countText = countText;
     this.statusText = statusText;
     this.noteText = noteText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent with attachToRoot false lets it supply layout params while leaving
     // attachment to the step below.
     View root = inflater.inflate(R.layout.page_layout, parent, false);
     // attachToParent true requires a non-null parent.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PageLayoutBinding bind(@NonNull View rootView) {
     // id always holds the id of the lookup in progress, so a break leaves the failing id for the
     // message.
     int id;
     missingId: {
       // Lookups run in this order, so when several views are absent only the first one in this
       // order is reported.
       id = R.id.frameContainer;
       FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
       if (frameContainer == null) {
         break missingId;
       }

       id = R.id.contentLayout;
       LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = R.id.filterImage;
       ImageFilterView filterImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
       if (filterImage == null) {
         break missingId;
       }

       id = R.id.footerLayout;
       LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (footerLayout == null) {
         break missingId;
       }

       id = R.id.headerLayout;
       LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (headerLayout == null) {
         break missingId;
       }

       id = R.id.bottomLayout;
       LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (bottomLayout == null) {
         break missingId;
       }

       id = R.id.titleText;
       EmojiAppCompatTextView titleText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.subtitleText;
       EmojiAppCompatTextView subtitleText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.labelText;
       TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (labelText == null) {
         break missingId;
       }

       id = R.id.priceText;
       EmojiAppCompatTextView priceText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
       if (priceText == null) {
         break missingId;
       }

       id = R.id.countText;
       EmojiAppCompatTextView countText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
       if (countText == null) {
         break missingId;
       }

       id = R.id.statusText;
       TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       id = R.id.noteText;
       TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (noteText == null) {
         break missingId;
       }

       // The root cast comes last, so a missing child is reported before a root of the wrong type
       // would throw ClassCastException.
       return new PageLayoutBinding((ConstraintLayout) rootView, frameContainer, contentLayout,
           filterImage, footerLayout, headerLayout, bottomLayout, titleText, subtitleText, labelText,
           priceText, countText, statusText, noteText);
     }
     // getResourceName gives the id's full package:type/entry name; the failure is raised as an
     // unchecked NullPointerException.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
