/*
 * Gives typed access to eight child views of a ConstraintLayout-rooted layout: a spacer, five text
 * views and two plain views. Both inflate overloads end in bind. bind resolves each child by ID in
 * a fixed order and either returns a fully populated binding or throws, naming the first ID it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpacedTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Private, so instances come only from bind, which has already rejected any missing view.
   */
  private SpacedTextsBinding(@NonNull ConstraintLayout rootView, @NonNull Space space,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView text5, @NonNull View divider1,
      @NonNull View divider2) {
    this.rootView = rootView;
    this.space = space;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the returned root has no parent layout parameters
   * from this call and must be added by the caller.
   */
  @NonNull
  public static SpacedTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches here. When attachToParent is true, the root is added to the parent
   * explicitly, and a null parent then fails.
   */
  @NonNull
  public static SpacedTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559070, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacedTextsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the failing ID after a break.
    int id;
    // The first null lookup breaks to the error path. Returning requires the spacer, all five text
    // views and both plain views.
    missingId: {
      id = 2131364126;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The five text views are looked up in consecutive order. If text3 and text4 are both
      // absent, the error names text3.
      id = 2131365229;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131365230;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131365231;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131365232;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131365233;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131365519;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131365831;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new SpacedTextsBinding((ConstraintLayout) rootView, space, text1, text2, text3, text4,
          text5, divider1, divider2);
    }
    // Converts the numeric ID into its resource name so that the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
