/*
 * Binds the pelno_vel_check_in layout to its FrameLayout root and two children typed only as View.
 * The inflate overloads create the root and pass it to bind. bind requires nameView and then
 * table_chat_layout, and throws a NullPointerException naming whichever is missing first.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for pelno_vel_check_in.xml, written from the views that its callers use.
 */
public final class PelnoVelCheckInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View nameView;

  /**
   * Looked up under the ID table_chat_layout, which differs in form from this field name.
   */
  @NonNull
  public final View tableChatLayout;

  private PelnoVelCheckInBinding(@NonNull FrameLayout rootView, @NonNull View nameView, @NonNull View tableChatLayout) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.tableChatLayout = tableChatLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelnoVelCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelnoVelCheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only provides layout params; when attachToParent is true the root is
    // added afterwards and parent must not be null.
    View root = inflater.inflate(R.layout.pelno_vel_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelnoVelCheckInBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup control leaves this block with id holding the missing ID, e.g.
    // table_chat_layout when only nameView was found.
    missingId: {
      id = R.id.nameView;
      View nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.table_chat_layout;
      View tableChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableChatLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new PelnoVelCheckInBinding((FrameLayout) rootView, nameView, tableChatLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
