/*
 * Binds the session_action layout: a ConstraintLayout root holding a SessionActionLayout, two
 * FrameLayouts, an icon, a label and a divider. inflate is offered only in its three-argument
 * form, so callers always choose a parent and whether to attach, and it then passes the inflated
 * root to bind. bind returns a binding only when all six children are found, and throws on the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.main.views.SessionActionLayout;

public final class SessionActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held apart from rootView, which is typed ConstraintLayout and returned by getRoot.
   */
  @NonNull
  public final SessionActionLayout sessionAction;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  /**
   * A plain View, so a view of any class with id divider passes the lookup.
   */
  @NonNull
  public final View divider;

  private SessionActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SessionActionLayout sessionAction, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull ImageView iconImage, @NonNull TextView labelText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.sessionAction = sessionAction;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.session_action, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionActionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if left_frame is missing the message names left_frame even
    // when right_frame is missing too.
    missingId: {
      id = R.id.session_action;
      SessionActionLayout sessionAction = ViewBindings.findChildViewById(rootView, id);
      if (sessionAction == null) {
        break missingId;
      }

      id = R.id.left_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all six lookups, so a wrong root type
      // surfaces as ClassCastException here.
      return new SessionActionBinding((ConstraintLayout) rootView, sessionAction, leftFrame,
          rightFrame, iconImage, labelText, divider);
    }
    // Throws Resources.NotFoundException instead if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
