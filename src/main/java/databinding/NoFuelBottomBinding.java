/*
 * Binds a message TextView and two button views of the no_fuel_bottom layout, whose root must be a
 * FrameLayout; inflate builds the tree and bind resolves the three views by ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for no_fuel_bottom.xml, written from the views that its callers use.
 */
public final class NoFuelBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  /**
   * cancelButton and sureButton are typed as plain View, so the layout may use any widget class
   * for them without affecting bind.
   */
  @NonNull
  public final View cancelButton;

  @NonNull
  public final View sureButton;

  private NoFuelBottomBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText,
      @NonNull View cancelButton, @NonNull View sureButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.cancelButton = cancelButton;
    this.sureButton = sureButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFuelBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFuelBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_fuel_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFuelBottomBinding bind(@NonNull View rootView) {
    // Unlike the other bindings here, this bind has no labelled block: it passes each lookup
    // result straight into the constructor, in the order messageText, cancelButton, sureButton,
    // and casts the root to FrameLayout.
    return new NoFuelBottomBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.messageText),
        ViewBindings.findChildViewById(rootView, R.id.cancelButton),
        ViewBindings.findChildViewById(rootView, R.id.sureButton));
  }
}
