/*
 * Wraps an existing FrameLayout as a ViewBinding with no child lookups and no inflate method: bind
 * only rejects null and casts, and getRoot returns that same view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   private FrameRootBinding(@NonNull FrameLayout rootView) {
     this.rootView = rootView;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FrameRootBinding bind(@NonNull View rootView) {
     if (rootView == null) {
       throw new NullPointerException("rootView");
     }

     // A view that is not a FrameLayout fails here with ClassCastException.
     return new FrameRootBinding((FrameLayout) rootView);
   }
}
