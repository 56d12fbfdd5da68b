/*
 * Wraps the item_date_header layout so callers reach its eleven children through typed fields
 * instead of repeated lookups. Both inflate overloads inflate the layout unattached, optionally
 * add it to the parent, and hand the root to bind. bind is the only way an instance is built. It
 * looks up every child in a fixed order and either returns a binding with all fields set or
 * throws, so a returned binding never holds a null field.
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
 * Binding for item_date_header.xml, written from the views that its callers use.
 */
public final class ItemDateHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  /**
   * Typed as plain View, so bind accepts a view of any class with this id, and callers must cast
   * before using subclass methods.
   */
  @NonNull
  public final View imageRight;

  @NonNull
  public final View divider;

  @NonNull
  public final View container;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final TextView text1;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private ItemDateHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageFilter, @NonNull ImageView imageBottom, @NonNull TextView titleText, @NonNull TextView contentText, @NonNull View imageRight, @NonNull View divider, @NonNull View container, @NonNull TextView priceText, @NonNull TextView subtitleText, @NonNull ImageView imageLeft, @NonNull TextView text1) {
    this.rootView = rootView;
    this.imageFilter = imageFilter;
    this.imageBottom = imageBottom;
    this.titleText = titleText;
    this.contentText = contentText;
    this.imageRight = imageRight;
    this.divider = divider;
    this.container = container;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.imageLeft = imageLeft;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater gives the root no LayoutParams from a parent, so its
    // layout_ attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so inflate returns the layout's own root rather than the
    // parent; parent is still used to build the root's LayoutParams. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateHeaderBinding bind(@NonNull View rootView) {
    // After an early break, id still holds the id of the lookup that failed, which the error
    // message below relies on.
    int id;
    missingId: {
      id = R.id.image_filter;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when nothing matches; assigning to ImageView throws ClassCastException if the
      // matching view has another class.
      ImageView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.image_bottom;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.image_right;
      View imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast then throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new ItemDateHeaderBinding((FrameLayout) rootView, imageFilter, imageBottom, titleText, contentText, imageRight, divider, container, priceText, subtitleText, imageLeft, text1);
    }
    // For example, if priceText is absent, id holds R.id.priceText here and the message ends with
    // that resource's full name; an id unknown to the resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
