/*
 * Binds the team_match_bubble layout to five TextViews under a FrameLayout root. Callers create it
 * with inflate, which passes the new root to bind, or call bind on an existing view. bind checks
 * the IDs in a fixed order from tvTitle to tvTime. It throws a NullPointerException naming the
 * first absent one, so tvTime is reported only when the other four exist.
 */
package ra;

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
 * Binding for team_match_bubble.xml, written from the views that its callers use.
 */
public final class TeamMatchBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTargetActivity;

  @NonNull
  public final TextView tvOwnActivity;

  @NonNull
  public final TextView tvSuccessTip;

  @NonNull
  public final TextView tvTime;

  /**
   * All five views share the TextView type, so the argument order in bind is the only thing
   * keeping each field on its own view; a swap would compile.
   */
  private TeamMatchBubbleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTargetActivity, @NonNull TextView tvOwnActivity, @NonNull TextView tvSuccessTip, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTargetActivity = tvTargetActivity;
    this.tvOwnActivity = tvOwnActivity;
    this.tvSuccessTip = tvSuccessTip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMatchBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamMatchBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, if any, only supplies layout params here; attachToParent true adds the root
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.team_match_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view is reported while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static TeamMatchBubbleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's ID, which the code after the
    // block turns into the message.
    missingId: {
      id = R.id.tvTitle;
      // Each assignment casts the result to TextView, so a view of another class under one of
      // these IDs throws ClassCastException instead of the missing-ID error.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_target_activity;
      TextView tvTargetActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetActivity == null) {
        break missingId;
      }

      id = R.id.tv_own_activity;
      TextView tvOwnActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnActivity == null) {
        break missingId;
      }

      id = R.id.tv_success_tip;
      TextView tvSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTip == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only with all five found; the cast requires the root to be a FrameLayout.
      return new TeamMatchBubbleBinding((FrameLayout) rootView, tvTitle, tvTargetActivity, tvOwnActivity, tvSuccessTip, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
