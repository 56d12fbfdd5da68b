/*
 * Binds the video_bubble layout, exposing seventeen child views as ImageView, TextView and plain
 * View fields. bind fetches each one by ID in declaration order and constructs the binding only
 * after all are present, so the public fields are never null. A missing child aborts with a
 * NullPointerException that names it. Both inflate overloads inflate without attaching, then
 * delegate to bind.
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
 * Binding for video_bubble.xml, written from the views that its callers use.
 */
public final class VideoBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so any widget class under R.id.group_left satisfies bind, and callers who need
   * a subclass API must cast it themselves.
   */
  @NonNull
  public final View groupLeft;

  @NonNull
  public final View leftPlay;

  @NonNull
  public final ImageView ivRightCover;

  @NonNull
  public final ImageView ivRightPlay;

  @NonNull
  public final View groupRightInfo;

  @NonNull
  public final View groupRightFailed;

  @NonNull
  public final View progressSending;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final View rightExpired;

  @NonNull
  public final View leftExpired;

  @NonNull
  public final ImageView ivLeftCover;

  @NonNull
  public final TextView tvLeftDuration;

  @NonNull
  public final TextView tvRightDuration;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final View receipt;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, and it passes references it has already null-checked, so the fields need
   * no further checks.
   */
  private VideoBubbleBinding(@NonNull FrameLayout rootView, @NonNull View groupLeft, @NonNull View leftPlay, @NonNull ImageView ivRightCover, @NonNull ImageView ivRightPlay, @NonNull View groupRightInfo, @NonNull View groupRightFailed, @NonNull View progressSending, @NonNull ImageView ivResend, @NonNull View rightExpired, @NonNull View leftExpired, @NonNull ImageView ivLeftCover, @NonNull TextView tvLeftDuration, @NonNull TextView tvRightDuration, @NonNull TextView tvMessageTime, @NonNull ImageView ivPhoto, @NonNull View receipt, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.groupLeft = groupLeft;
    this.leftPlay = leftPlay;
    this.ivRightCover = ivRightCover;
    this.ivRightPlay = ivRightPlay;
    this.groupRightInfo = groupRightInfo;
    this.groupRightFailed = groupRightFailed;
    this.progressSending = progressSending;
    this.ivResend = ivResend;
    this.rightExpired = rightExpired;
    this.leftExpired = leftExpired;
    this.ivLeftCover = ivLeftCover;
    this.tvLeftDuration = tvLeftDuration;
    this.tvRightDuration = tvRightDuration;
    this.tvMessageTime = tvMessageTime;
    this.ivPhoto = ivPhoto;
    this.receipt = receipt;
    this.tvName = tvName;
  }

  /**
   * Returns the FrameLayout that was handed to bind, the same instance on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * One-argument form: no parent and no attach.
   */
  @NonNull
  public static VideoBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.video_bubble with attachToRoot false and adds the root to parent only when
   * asked; the returned binding is the same either way.
   */
  @NonNull
  public static VideoBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs seventeen lookups, and each one sets id before searching, so after a break id holds the
   * lookup that failed. Order only decides which ID is reported: group_left is checked first and
   * tvName last.
   */
  @NonNull
  public static VideoBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_left;
      View groupLeft = ViewBindings.findChildViewById(rootView, id);
      if (groupLeft == null) {
        break missingId;
      }

      id = R.id.left_play;
      View leftPlay = ViewBindings.findChildViewById(rootView, id);
      if (leftPlay == null) {
        break missingId;
      }

      id = R.id.iv_right_cover;
      // The target is ImageView, so a view of another class under iv_right_cover fails the cast on
      // assignment with ClassCastException instead of reaching break.
      ImageView ivRightCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRightCover == null) {
        break missingId;
      }

      id = R.id.iv_right_play;
      ImageView ivRightPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivRightPlay == null) {
        break missingId;
      }

      id = R.id.group_right_info;
      View groupRightInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupRightInfo == null) {
        break missingId;
      }

      id = R.id.group_right_failed;
      View groupRightFailed = ViewBindings.findChildViewById(rootView, id);
      if (groupRightFailed == null) {
        break missingId;
      }

      id = R.id.progress_sending;
      View progressSending = ViewBindings.findChildViewById(rootView, id);
      if (progressSending == null) {
        break missingId;
      }

      id = R.id.ivResend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.right_expired;
      View rightExpired = ViewBindings.findChildViewById(rootView, id);
      if (rightExpired == null) {
        break missingId;
      }

      id = R.id.left_expired;
      View leftExpired = ViewBindings.findChildViewById(rootView, id);
      if (leftExpired == null) {
        break missingId;
      }

      id = R.id.iv_left_cover;
      ImageView ivLeftCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftCover == null) {
        break missingId;
      }

      id = R.id.tv_left_duration;
      TextView tvLeftDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDuration == null) {
        break missingId;
      }

      id = R.id.tv_right_duration;
      TextView tvRightDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDuration == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.receipt;
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters are plain
      // View, so swapping two of them would still compile but would assign the wrong fields.
      return new VideoBubbleBinding((FrameLayout) rootView, groupLeft, leftPlay, ivRightCover, ivRightPlay, groupRightInfo, groupRightFailed, progressSending, ivResend, rightExpired, leftExpired, ivLeftCover, tvLeftDuration, tvRightDuration, tvMessageTime, ivPhoto, receipt, tvName);
    }
    // Example: if every lookup through tv_message_time succeeds but ivPhoto is missing, id holds
    // R.id.ivPhoto and the message ends with id/ivPhoto.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only other exception types will not
    // intercept a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
