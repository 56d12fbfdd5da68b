/*
 * Binds the item_detail layout: a FrameLayout root holding two action views, a title, a subtitle
 * and an overlay. The inflate overloads inflate the layout unattached and pass its root to bind,
 * which finds the five children in order and returns a binding only when every one of them is
 * present. If a lookup fails, bind throws with the missing view's resource name, so a caller never
 * receives a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for item_detail.xml, written from the views that its callers use.
 */
public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView actionIcon;

  /**
   * Any View class is accepted for this id, since the field is typed as plain View.
   */
  @NonNull
  public final View overlay;

  private ItemDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView actionText, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView actionIcon, @NonNull View overlay) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionIcon = actionIcon;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own root, which bind needs;
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionText;
      // A wrong view class for this id surfaces as ClassCastException at this typed assignment,
      // not as null.
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups pass and throws ClassCastException
      // for any other root class.
      return new ItemDetailBinding((FrameLayout) rootView, actionText, titleText, subtitleText, actionIcon, overlay);
    }
    // id names the first view not found, e.g. R.id.subtitleText if actionText and titleText were
    // found but subtitleText was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
