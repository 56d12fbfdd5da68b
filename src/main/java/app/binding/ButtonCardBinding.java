/*
 * Holds typed references to the views of the button_card layout: a ConstraintLayout root with an
 * action button, a round avatar image, two text views and three dividers. Both inflate overloads
 * end in bind, and callers with an already inflated root can call bind directly. bind looks up
 * each required child in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so a returned instance holds no null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.R;

public final class ButtonCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View topDivider;

  /**
   * Bound to the child with id titleText, so changes to that id in the layout affect this field.
   */
  @NonNull
  public final TextView username;

  private ButtonCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button action,
      @NonNull RoundImageView avatar, @NonNull View bottomDivider, @NonNull View middleDivider,
      @NonNull TextView subtitle, @NonNull View topDivider, @NonNull TextView username) {
    this.rootView = rootView;
    this.action = action;
    this.avatar = avatar;
    this.bottomDivider = bottomDivider;
    this.middleDivider = middleDivider;
    this.subtitle = subtitle;
    this.topDivider = topDivider;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the inflater builds no layout params for the
    // root until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from the
    // parent without attaching; the explicit addView below attaches only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.button_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      // id is written before each lookup so that after a break it holds the id of the missing
      // view; lookups search the root's descendants, not the root itself.
      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.middleDivider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.cardBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The bound root must be a ConstraintLayout; any other root type throws ClassCastException
      // here even when every child was found.
      return new ButtonCardBinding((ConstraintLayout) rootView, action, avatar, bottomDivider,
          middleDivider, subtitle, topDivider, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
