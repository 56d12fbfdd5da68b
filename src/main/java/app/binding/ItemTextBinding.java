/*
 * Binds the item_text layout when it is inflated directly into a caller's parent. inflate adds the
 * layout's views to parent and then binds parent itself, and bind looks up four required children
 * beneath that root, failing with the id of the first one absent. The root is kept as a plain
 * View, so bind does no cast on it and accepts any view that contains these children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextBinding implements ViewBinding {
   @NonNull
   private final View rootView;

   @NonNull
   public final ImageView iconView;

   @NonNull
   public final TextView primaryText;

   @NonNull
   public final TextView secondaryText;

   /**
    * Filled from the amountText id in bind, not from an id matching this field's name.
    */
   @NonNull
   public final TextView tertiaryText;

   private ItemTextBinding(@NonNull View rootView, @NonNull ImageView iconView,
       @NonNull TextView primaryText, @NonNull TextView secondaryText,
       @NonNull TextView tertiaryText) {
     this.rootView = rootView;
     this.iconView = iconView;
     this.primaryText = primaryText;
     this.secondaryText = secondaryText;
     this.tertiaryText = tertiaryText;
   }

   @Override
   @NonNull
   public View getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
     // Unlike the other inflate methods here, parent is required; a null parent fails before
     // anything is inflated.
     if (parent == null) {
       throw new NullPointerException("parent");
     }
     // The layout's views are inflated straight into the parent, which becomes the root.
     inflater.inflate(R.layout.item_text, parent);
     // Each call adds another set of the layout's views to parent, and the returned binding's
     // getRoot is parent, not a new view.
     return bind(parent);
   }

   @NonNull
   public static ItemTextBinding bind(@NonNull View rootView) {
     // id tracks the lookup in progress so the exception below can name the missing view.
     int id;
     missingId: {
       id = R.id.iconView;
       ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (iconView == null) {
         break missingId;
       }

       id = R.id.primaryText;
       TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (primaryText == null) {
         break missingId;
       }

       id = R.id.secondaryText;
       TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (secondaryText == null) {
         break missingId;
       }

       id = R.id.amountText;
       TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tertiaryText == null) {
         break missingId;
       }

       return new ItemTextBinding(rootView, iconView, primaryText, secondaryText, tertiaryText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
