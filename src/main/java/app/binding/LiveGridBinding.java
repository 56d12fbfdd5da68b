/*
 * Binds a grid layout of six LiveLabeledImageView items, an ImageView, four TextViews and two
 * divider Views under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind. bind finds each child by ID in a fixed order, casts it to its field type and builds the
 * binding once all are present. Otherwise it throws an error naming the first ID that was missing.
 * Every field is final, so the references never change after construction.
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

import com.zendator.galnoto.views.LiveLabeledImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, which both inflate overloads call.
 */
public final class LiveGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * item1 to item6 are the six LiveLabeledImageView cells, found first in bind in ascending ID
   * order.
   */
  @NonNull
  public final LiveLabeledImageView item1;

  @NonNull
  public final LiveLabeledImageView item2;

  @NonNull
  public final LiveLabeledImageView item3;

  @NonNull
  public final LiveLabeledImageView item4;

  @NonNull
  public final LiveLabeledImageView item5;

  @NonNull
  public final LiveLabeledImageView item6;

  /**
   * A single ImageView, looked up after all six items.
   */
  @NonNull
  public final ImageView image;

  /**
   * text1 to text4 are plain TextView fields, so any TextView subclass at their IDs passes the
   * cast.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  /**
   * divider1 and divider2 are plain View fields, found last and stored without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Parameters arrive in field order from bind, which has already rejected null for every one.
   */
  private LiveGridBinding(@NonNull ConstraintLayout rootView, @NonNull LiveLabeledImageView item1,
      @NonNull LiveLabeledImageView item2, @NonNull LiveLabeledImageView item3,
      @NonNull LiveLabeledImageView item4, @NonNull LiveLabeledImageView item5,
      @NonNull LiveLabeledImageView item6, @NonNull ImageView image, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull View divider1, @NonNull View divider2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root gets no layout params from a container, and
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static LiveGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with a parent it only uses it to build layout params for
    // the root.
    View root = inflater.inflate(2131558514, parent, false);
    // Attaching is done by addView, so attachToParent true needs a non-null parent, and the return
    // value stays the grid root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // id always holds the ID being looked up, so the message after a break names the first missing
    // child and not any later ones.
    missingId: {
      id = 2131363259;
      // The cast assumes LiveLabeledImageView; a different view type at this ID throws
      // ClassCastException instead of the missing-view error.
      LiveLabeledImageView item1 = (LiveLabeledImageView) ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = 2131363261;
      LiveLabeledImageView item2 = (LiveLabeledImageView) ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = 2131363266;
      LiveLabeledImageView item3 = (LiveLabeledImageView) ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = 2131363277;
      LiveLabeledImageView item4 = (LiveLabeledImageView) ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = 2131363281;
      LiveLabeledImageView item5 = (LiveLabeledImageView) ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = 2131363284;
      LiveLabeledImageView item6 = (LiveLabeledImageView) ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = 2131363413;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131364568;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // This ID is shared with DetailPageBinding3's label5; IDs are app-wide, so the tree given to
      // bind decides which view is found.
      id = 2131364607;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364619;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131365374;
      TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131365676;
      // No cast is needed because the field type is View.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131365677;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Reached only after all 13 lookups succeed; the root cast to ConstraintLayout happens here,
      // last of all.
      return new LiveGridBinding((ConstraintLayout) rootView, item1, item2, item3, item4, item5,
          item6, image, text1, text2, text3, text4, divider1, divider2);
    }
    // Converts the failing numeric ID to its resource name for the message; the error is thrown as
    // NullPointerException and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
