/*
 * Holds typed references to fifteen child views of a layout whose root is a ConstraintLayout, so
 * callers can use them without doing their own ID lookups. inflate builds the view tree from a
 * layout resource and passes it to bind. bind looks up each required child by ID in a fixed order.
 * It then either builds the binding through the private constructor or throws an error naming the
 * first ID it could not find. A built binding holds no other state, and every public field refers
 * to a view that was present when bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;

public final class GuidelineGroupBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it already typed as
   * ConstraintLayout instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Space space;

  @NonNull
  public final NotFontScaleTextView label1;

  @NonNull
  public final NotFontScaleTextView label2;

  @NonNull
  public final NotFontScaleTextView label3;

  @NonNull
  public final NotFontScaleTextView label4;

  @NonNull
  public final NotFontScaleTextView label5;

  @NonNull
  public final NotFontScaleTextView label6;

  /**
   * Private, so bind is the only way to get an instance. The constructor stores views that bind
   * has already checked and does no checks of its own.
   */
  private GuidelineGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull View divider1,
      @NonNull View divider2, @NonNull Guideline guideline, @NonNull Group group1,
      @NonNull Group group2, @NonNull ImageView image, @NonNull Space space,
      @NonNull NotFontScaleTextView label1, @NonNull NotFontScaleTextView label2,
      @NonNull NotFontScaleTextView label3, @NonNull NotFontScaleTextView label4,
      @NonNull NotFontScaleTextView label5, @NonNull NotFontScaleTextView label6) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.guideline = guideline;
    this.group1 = group1;
    this.group2 = group2;
    this.image = image;
    this.space = space;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attach set to false, so a non-null parent still supplies
   * the root's layout parameters. The root is then added to the parent only when attachToParent is
   * true. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static GuidelineGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559258, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineGroupBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup returned null.
    int id;
    // Any lookup that returns null breaks out of this block, which skips the constructor and falls
    // through to the error. The method returns normally only when all fifteen views are found.
    missingId: {
      id = 2131362272;
      // findChildViewById returns null when no matching view exists below rootView instead of
      // throwing, and each null check below relies on that.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362280;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362291;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131362292;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131362700;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362717;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = 2131362741;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = 2131362941;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131364013;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131364522;
      NotFontScaleTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131364523;
      NotFontScaleTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131364604;
      NotFontScaleTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131364960;
      NotFontScaleTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131364965;
      NotFontScaleTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131365190;
      NotFontScaleTextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type raises
      // ClassCastException here, even though every child view was found.
      return new GuidelineGroupBinding((ConstraintLayout) rootView, container, icon, divider1,
          divider2, guideline, group1, group2, image, space, label1, label2, label3, label4, label5,
          label6);
    }
    // Converts the numeric ID into its resource name for the message. Lookups stop at the first
    // failure, so if both icon and image are absent, only the icon's ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
