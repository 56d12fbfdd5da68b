/*
 * Wraps an existing PageEmptyStatusView as a ViewBinding: bind rejects null, casts and stores the
 * view, and getRoot hands back that same view. It looks up no children and offers no inflate
 * method.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zendator.galnoto.views.PageEmptyStatusView;

import androidx.viewbinding.ViewBinding;

public final class PageEmptyStatusBinding implements ViewBinding {
   @NonNull
   private final PageEmptyStatusView rootView;

   private PageEmptyStatusBinding(@NonNull PageEmptyStatusView rootView) {
     this.rootView = rootView;
   }

   @Override
   @NonNull
   public PageEmptyStatusView getRoot() {
     return rootView;
   }

   @NonNull
   public static PageEmptyStatusBinding bind(@NonNull View rootView) {
     if (rootView == null) {
       throw new NullPointerException("rootView");
     }

     // Any other view type throws ClassCastException here.
     return new PageEmptyStatusBinding((PageEmptyStatusView) rootView);
   }
}
