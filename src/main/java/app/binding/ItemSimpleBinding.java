/*
 * Binds three children of an item layout, an ImageView and two NotFontScaleTextViews under a
 * LinearLayout root, into one object with final fields. inflate builds the tree and passes its
 * root to bind. bind finds each child by ID and either builds the binding or throws an error
 * naming the first ID it did not find. Only the three-argument inflate exists here, so callers
 * always supply a parent and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendator.library.views.NotFontScaleTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final NotFontScaleTextView title;

  @NonNull
  public final NotFontScaleTextView subtitle;

  private ItemSimpleBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull NotFontScaleTextView title, @NonNull NotFontScaleTextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; the
   * inflater gets attachToRoot false either way, so the return value is the item root and not
   * parent.
   */
  @NonNull
  public static ItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559167, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // id tracks the current lookup so that after a break the error names the missing child; icon
    // is checked first, then title, then subtitle.
    missingId: {
      id = 2131363397;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131365349;
      NotFontScaleTextView title = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131365350;
      NotFontScaleTextView subtitle = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes only after all three children are found, so a root of
      // another type fails here with ClassCastException.
      return new ItemSimpleBinding((LinearLayout) rootView, icon, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
