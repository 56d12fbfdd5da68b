/*
 * Binds the profile_detail layout into typed fields. One of these fields, includeBar, is itself a
 * StatsTextBinding, built from the included view, not a plain view. inflate creates the layout,
 * optionally adds it to a parent, and calls bind. bind checks nineteen ids in a fixed order,
 * builds the nested binding as soon as its container is found, and constructs this binding only
 * when all lookups succeed. The first missing id is reported by name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * The constructor is private, so instances come only from bind, and each of the nineteen fields
 * holds a found view or nested binding.
 */
public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * groupDetail and groupDetail2 are ConstraintLayout Groups; setting visibility on a Group
   * applies it to the views the Group references in the layout.
   */
  @NonNull
  public final Group groupDetail;

  @NonNull
  public final Group groupDetail2;

  /**
   * Holds a nested binding, not a View. Its views are reached through this object's own fields.
   */
  @NonNull
  public final StatsTextBinding includeBar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageFilterView ivMask;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final AppCompatTextView tvFollow;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvOnLine;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvUnread;

  /**
   * Only assigns fields; all checking has already happened in bind.
   */
  private ProfileDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupDetail,
      @NonNull Group groupDetail2, @NonNull StatsTextBinding includeBar,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ImageFilterView ivMask,
      @NonNull ImageView ivNext, @NonNull LinearLayout line, @NonNull LinearLayout line2,
      @NonNull ProgressBar progress, @NonNull TextView tvAge, @NonNull TextView tvDistance,
      @NonNull AppCompatTextView tvFollow, @NonNull TextView tvLike, @NonNull TextView tvMsg,
      @NonNull TextView tvName, @NonNull AppCompatTextView tvOnLine, @NonNull TextView tvText,
      @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.groupDetail = groupDetail;
    this.groupDetail2 = groupDetail2;
    this.includeBar = includeBar;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivMask = ivMask;
    this.ivNext = ivNext;
    this.line = line;
    this.line2 = line2;
    this.progress = progress;
    this.tvAge = tvAge;
    this.tvDistance = tvDistance;
    this.tvFollow = tvFollow;
    this.tvLike = tvLike;
    this.tvMsg = tvMsg;
    this.tvName = tvName;
    this.tvOnLine = tvOnLine;
    this.tvText = tvText;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; attachment is done by addView below.
    View root = inflater.inflate(R.layout.profile_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.group_detail;
      Group groupDetail = ViewBindings.findChildViewById(rootView, id);
      if (groupDetail == null) {
        break missingId;
      }

      id = R.id.group_detail2;
      Group groupDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (groupDetail2 == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Taken as a plain View because this class only needs it as the root for the nested binding.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Built before the remaining lookups. Anything StatsTextBinding.bind throws therefore leaves
      // this method directly, outside the missingId path, and no later id is checked.
      StatsTextBinding binding_includeBar = StatsTextBinding.bind(includeBar);

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageFilterView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // The field line is filled from the view with id line1; line2 below keeps the same name on
      // both sides.
      id = R.id.line1;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // The lookups after the nested binding continue in declaration order, so the first absent id
      // among them is the one reported.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      AppCompatTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // tvName is read from tv_profile_name, and tvText further down from tv_profile_text, so
      // field names and ids differ here.
      id = R.id.tv_profile_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_on_line;
      AppCompatTextView tvOnLine = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLine == null) {
        break missingId;
      }

      id = R.id.tv_profile_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, every required view and the nested binding exist.
      id = R.id.tv_unread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. A root of another type
      // that contains every child fails with a ClassCastException.
      return new ProfileDetailBinding((ConstraintLayout) rootView, groupDetail, groupDetail2,
          binding_includeBar, ivAvatar, ivCover, ivMask, ivNext, line, line2, progress, tvAge,
          tvDistance, tvFollow, tvLike, tvMsg, tvName, tvOnLine, tvText, tvUnread);
    }
    // id holds the lookup that broke out. For example, if iv_avatar exists but iv_cover does not,
    // the message names iv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
