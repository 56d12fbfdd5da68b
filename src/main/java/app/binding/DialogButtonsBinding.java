/*
 * Gives typed access to a dialog layout's confirm and cancel buttons and its title, message and
 * footer texts. Both inflate overloads produce the root and pass it to bind, and bind can also
 * wrap a root the caller already has. bind fetches the five children one at a time and throws on
 * the first one that is absent, so a returned instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NotFontScaleTextView messageText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so instances come only from bind, which checks every view first.
   */
  private DialogButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull Button cancelButton, @NonNull TextView titleText,
      @NonNull NotFontScaleTextView messageText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only reads layout parameters from parent. Attachment, if
    // requested, happens through addView on the next lines, which needs parent to be non-null.
    View root = inflater.inflate(2131559142, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    int id;
    // When a view is missing, control jumps past the return with id set to that view's id.
    missingId: {
      id = 2131361955;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131361996;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131364607;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364739;
      NotFontScaleTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131365374;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new DialogButtonsBinding((ConstraintLayout) rootView, confirmButton, cancelButton,
          titleText, messageText, footerText);
    }
    // getResourceName gives the readable name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
