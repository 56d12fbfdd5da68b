/*
 * Binds the team_title layout, whose root must be a FrameLayout, to three required children: a
 * title TextView, an ImageView and a plain View. Both inflate overloads feed into bind, which
 * checks the three IDs in order and builds the binding through the private constructor only when
 * all are found; otherwise it throws with the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for team_title.xml, written from the views that its callers use.
 */
public final class TeamTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivNotify;

  /**
   * Held as a plain View, so any view type with the avatar_grid ID satisfies the lookup.
   */
  @NonNull
  public final View avatarGrid;

  private TeamTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivNotify, @NonNull View avatarGrid) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivNotify = ivNotify;
    this.avatarGrid = avatarGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent only for layout parameters; the root is attached by hand, and parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.team_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that was missing; if
      // iv_notify is absent, id ends as R.id.iv_notify and avatar_grid is never checked.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_notify;
      ImageView ivNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivNotify == null) {
        break missingId;
      }

      id = R.id.avatar_grid;
      View avatarGrid = ViewBindings.findChildViewById(rootView, id);
      if (avatarGrid == null) {
        break missingId;
      }

      // All three views exist here; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new TeamTitleBinding((FrameLayout) rootView, tvTitle, ivNotify, avatarGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
