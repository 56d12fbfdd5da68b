/*
 * Binds thirteen children of a list-item layout under a ConstraintLayout root into one object with
 * final fields. inflate builds the tree and passes its root to bind. bind looks up the seven
 * TextView and six ImageView children one by one and casts each to its field type. If every child
 * is present, bind builds the binding in one constructor call; otherwise it throws an error with
 * the resource name of the first missing ID. getRoot hands back the same root that bind was given.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The private constructor leaves bind as the only way to create an instance.
 */
public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * text1 to text7 and image1 to image6 are declared in the same interleaved order that bind looks
   * them up, which is ascending resource ID order.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final TextView text4;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text1,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull ImageView image5, @NonNull TextView text4, @NonNull ImageView image6,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7) {
    this.rootView = rootView;
    this.text1 = text1;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.text2 = text2;
    this.text3 = text3;
    this.image5 = image5;
    this.text4 = text4;
    this.image6 = image6;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument overload exists here, so callers always state a parent, which may be
   * null, and whether to attach.
   */
  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater may use parent only to build the root's layout params;
    // the tree stays detached until the next step.
    View root = inflater.inflate(2131559211, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // id keeps the ID of the lookup in progress, so a break leaves it naming the first child that
    // was not found.
    missingId: {
      id = 2131362014;
      // Typed as plain TextView, so any TextView subclass at this ID passes the cast.
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131362880;
      ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131362899;
      ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131362933;
      ImageView image3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131362941;
      ImageView image4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      // This ID also appears in other bindings; resource IDs are shared across the app, so which
      // view is found depends only on the tree passed to bind.
      id = 2131365374;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131365567;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131365568;
      ImageView image5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = 2131365569;
      TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131365570;
      ImageView image6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = 2131365571;
      TextView text5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131365572;
      TextView text6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = 2131365573;
      TextView text7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      // Reached only after all 13 lookups succeed; the root is cast to ConstraintLayout only at
      // this point, so a different root type throws ClassCastException here.
      return new ListItemBinding((ConstraintLayout) rootView, text1, image1, image2, image3, image4,
          text2, text3, image5, text4, image6, text5, text6, text7);
    }
    // getResourceName turns the failing ID into a readable name for the NullPointerException
    // message; no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
