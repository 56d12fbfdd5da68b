/*
 * Holds typed references to the views of the button_group layout so callers can reach them without
 * repeated lookups. Either inflate overload creates the layout and passes the root to bind. bind
 * finds each required child in a fixed order and builds the binding only if all seven are present.
 * Otherwise it throws, naming the first id it could not find. getRoot returns the root
 * ConstraintLayout so the caller can place or show it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once a binding is returned.
 */
public final class ButtonGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final View guideline;

  @NonNull
  public final TextView option;

  @NonNull
  public final Group option2;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final TextView tvText;

  /**
   * Stores views that bind has already found; no lookup or check happens here.
   */
  private ButtonGroupBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull View guideline, @NonNull TextView option, @NonNull Group option2,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btn = btn;
    this.guideline = guideline;
    this.option = option;
    this.option2 = option2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and no parent supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and attachment is done by hand below. parent must be
    // non-null whenever attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.button_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGroupBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The guideline field is filled from the view whose id is guide_view, so the field name and
      // the resource name differ.
      id = R.id.guide_view;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.option;
      TextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.option2;
      Group option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // tvText is read from tv_group_text; renaming either side must keep this pairing.
      id = R.id.tv_group_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds. A root of another
      // type therefore throws a ClassCastException here, not the missing-view error.
      return new ButtonGroupBinding((ConstraintLayout) rootView, btn, guideline, option, option2,
          tv1, tv2, tvText);
    }
    // Reached only through a break, so id still holds the resource that was not found. For
    // example, if btn exists but guide_view does not, the message ends with the full name of
    // guide_view, in package:id/guide_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
