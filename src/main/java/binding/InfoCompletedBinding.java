/*
 * Inflates or wraps the info_completed layout and binds its message text and action button by ID;
 * bind throws when either is missing, so every built binding holds both views.
 */
package binding;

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
 * Binding for info_completed.xml, written from the views that its callers use.
 */
public final class InfoCompletedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  /**
   * Held as a plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View actionButton;

  private InfoCompletedBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText, @NonNull View actionButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so bind runs on the new root, then adds it to parent only when
   * attachToParent is true.
   */
  @NonNull
  public static InfoCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCompletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so the first missing view is the one reported.
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast.
      return new InfoCompletedBinding((FrameLayout) rootView, messageText, actionButton);
    }
    // getResourceName gives the missing ID in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
