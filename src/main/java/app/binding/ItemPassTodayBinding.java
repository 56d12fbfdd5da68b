/*
 * Binds eleven required children of a ConstraintLayout-rooted layout to typed public final fields.
 * inflate builds the layout and hands the root to bind, which resolves each child ID in order and
 * either constructs the binding or throws, naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.FixEmojiEllipsizeEndTextView;

public final class ItemPassTodayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final ImageView imageBottom;

  public final ImageFilterView imageFilter;

  public final ImageView imageLeft;

  public final ImageView imageRight;

  public final ImageView imageTop;

  public final TextView textPrice;

  public final TextView textSubtitle;

  /**
   * Declared as FixEmojiEllipsizeEndTextView, so the layout must use that class under this ID, or
   * bind throws ClassCastException.
   */
  public final FixEmojiEllipsizeEndTextView text;

  public final TextView textTitle;

  /**
   * Typed as plain View, so any widget class under this ID satisfies the lookup; only its absence
   * fails.
   */
  public final View textDivider;

  private ItemPassTodayBinding(ConstraintLayout rootView, FrameLayout container,
      ImageView imageBottom, ImageFilterView imageFilter, ImageView imageLeft,
      ImageView imageRight, ImageView imageTop, TextView textPrice, TextView textSubtitle,
      FixEmojiEllipsizeEndTextView text, TextView textTitle, View textDivider) {
    this.rootView = rootView;
    this.container = container;
    this.imageBottom = imageBottom;
    this.imageFilter = imageFilter;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.imageTop = imageTop;
    this.textPrice = textPrice;
    this.textSubtitle = textSubtitle;
    this.text = text;
    this.textTitle = textTitle;
    this.textDivider = textDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists here, so callers always state the parent and whether to
   * attach.
   */
  public static ItemPassTodayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to resolve layout params; forcing attach to false makes the inflater
    // return the item root rather than the parent.
    View root = inflater.inflate(2131559052, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, root is already in parent by the time bind may throw.
    return bind(root);
  }

  public static ItemPassTodayBinding bind(View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // The eleven lookups run in declaration order; a null at any step breaks out with id still
    // naming that step.
    missingId: {
      id = 2131362651;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362877;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = 2131362899;
      ImageFilterView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = 2131363004;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = 2131363367;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = 2131363388;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = 2131364451;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = 2131364560;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = 2131364965;
      FixEmojiEllipsizeEndTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131365267;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = 2131365820;
      View textDivider = ViewBindings.findChildViewById(rootView, id);
      if (textDivider == null) {
        break missingId;
      }

      // Even after all eleven children are found, this cast throws ClassCastException if the root
      // handed to bind is not a ConstraintLayout.
      return new ItemPassTodayBinding((ConstraintLayout) rootView, container, imageBottom,
          imageFilter, imageLeft, imageRight, imageTop, textPrice, textSubtitle, text, textTitle,
          textDivider);
    }
    // Example: a layout lacking only textTitle passes the first nine lookups, breaks with id set
    // to textTitle's ID, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
