/*
 * Gives callers the name input field and the random-name view from a FrameLayout-rooted layout.
 * inflate creates the tree and passes it to bind. bind checks both views before creating the
 * binding, so a returned instance never holds a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.SingleLineInputEditText;

/**
 * Binding for complete_profile_name.xml, written from the views that its callers use.
 */
public final class CompleteProfileNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SingleLineInputEditText nameEdit;

  @NonNull
  public final View randomNameButton;

  private CompleteProfileNameBinding(@NonNull FrameLayout rootView, @NonNull SingleLineInputEditText nameEdit, @NonNull View randomNameButton) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.randomNameButton = randomNameButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteProfileNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and no container layout params
    // are resolved for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteProfileNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.complete_profile_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteProfileNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_edit;
      SingleLineInputEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.random_name_button;
      View randomNameButton = ViewBindings.findChildViewById(rootView, id);
      if (randomNameButton == null) {
        break missingId;
      }

      return new CompleteProfileNameBinding((FrameLayout) rootView, nameEdit, randomNameButton);
    }
    // Reached only through a break, with id holding the view that came back null. getResourceName
    // turns that id into a package:id/name string for the message; for example, it ends in
    // id/random_name_button when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
