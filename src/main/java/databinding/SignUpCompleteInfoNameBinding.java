/*
 * Inflates or wraps the sign-up name layout and exposes its root FrameLayout, its
 * SingleLineInputEditText and its hint view as final fields. Both inflate overloads end in bind.
 * bind looks each child up by ID and either builds the binding or throws an exception naming the
 * first ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.SingleLineInputEditText;

/**
 * Binding for sign_up_complete_info_name.xml, written from the views that its callers use.
 */
public final class SignUpCompleteInfoNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SingleLineInputEditText input;

  @NonNull
  public final View hint;

  private SignUpCompleteInfoNameBinding(@NonNull FrameLayout rootView, @NonNull SingleLineInputEditText input, @NonNull View hint) {
    this.rootView = rootView;
    this.input = input;
    this.hint = hint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpCompleteInfoNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpCompleteInfoNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets a non-null parent supply layout
    // params. The view is then added by hand only when asked, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.sign_up_complete_info_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpCompleteInfoNameBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps id set to the ID currently being looked up, so a break leaves it
    // pointing at the missing view. Returning from inside the block skips the throw below.
    missingId: {
      id = R.id.input;
      SingleLineInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.hint;
      View hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or it fails with
      // ClassCastException.
      return new SignUpCompleteInfoNameBinding((FrameLayout) rootView, input, hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
