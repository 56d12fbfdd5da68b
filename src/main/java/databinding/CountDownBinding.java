/*
 * Binds the ten views of a FrameLayout-rooted countdown layout. These are two judge images, an
 * avatar image with its hint text, a profile info view, name-and-age, company and education texts,
 * a RecommendEmptyCountdownView and a noon-update text. The static inflate methods create the tree
 * and pass its root to bind. bind finds each view by id and returns a binding only when all ten
 * are present; otherwise it throws with the name of the first one missing.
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
import com.zendator.galnoto.views.RecommendEmptyCountdownView;

/**
 * Binding for count_down.xml, written from the views that its callers use.
 */
public final class CountDownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivJudge;

  @NonNull
  public final ImageView ivJudgeAnim;

  @NonNull
  public final TextView tvAvatarHint;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View profileInfoView;

  @NonNull
  public final TextView tvNameAge;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final RecommendEmptyCountdownView countdownView;

  @NonNull
  public final TextView tvNoonUpdate;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private CountDownBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivJudge, @NonNull ImageView ivJudgeAnim, @NonNull TextView tvAvatarHint, @NonNull ImageView ivAvatar, @NonNull View profileInfoView, @NonNull TextView tvNameAge, @NonNull TextView tvCompany, @NonNull TextView tvEducation, @NonNull RecommendEmptyCountdownView countdownView, @NonNull TextView tvNoonUpdate) {
    this.rootView = rootView;
    this.ivJudge = ivJudge;
    this.ivJudgeAnim = ivJudgeAnim;
    this.tvAvatarHint = tvAvatarHint;
    this.ivAvatar = ivAvatar;
    this.profileInfoView = profileInfoView;
    this.tvNameAge = tvNameAge;
    this.tvCompany = tvCompany;
    this.tvEducation = tvEducation;
    this.countdownView = countdownView;
    this.tvNoonUpdate = tvNoonUpdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and no layout params
    // taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. Attachment is done
    // by addView only when requested, and requesting it with a null parent throws.
    View root = inflater.inflate(R.layout.count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountDownBinding bind(@NonNull View rootView) {
    int id;
    // Each check jumps out of this block on the first null. The id variable then still holds that
    // view's id, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.iv_judge;
      ImageView ivJudge = ViewBindings.findChildViewById(rootView, id);
      if (ivJudge == null) {
        break missingId;
      }

      id = R.id.iv_judge_anim;
      ImageView ivJudgeAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivJudgeAnim == null) {
        break missingId;
      }

      id = R.id.tv_avatar_hint;
      TextView tvAvatarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarHint == null) {
        break missingId;
      }

      // Ids here mix camelCase and snake_case. Each R.id field matches the layout's id exactly, so
      // renaming an id in the layout means renaming it in this lookup too.
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.profile_info_view;
      View profileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoView == null) {
        break missingId;
      }

      id = R.id.tv_name_age;
      TextView tvNameAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAge == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_education;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = R.id.countdownView;
      RecommendEmptyCountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.tv_noon_update;
      TextView tvNoonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoonUpdate == null) {
        break missingId;
      }

      // The unchecked cast means bind only works on a tree whose root is a FrameLayout, matching
      // the type getRoot returns.
      return new CountDownBinding((FrameLayout) rootView, ivJudge, ivJudgeAnim, tvAvatarHint, ivAvatar, profileInfoView, tvNameAge, tvCompany, tvEducation, countdownView, tvNoonUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
