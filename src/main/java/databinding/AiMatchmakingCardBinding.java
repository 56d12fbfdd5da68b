/*
 * Binds the ai_matchmaking_card layout to six TextViews, two ImageViews and one plain View under a
 * FrameLayout root. inflate builds the tree and passes its root to bind. bind runs nine checked
 * lookups in a fixed order and throws with the name of the first id it cannot find. When every
 * lookup succeeds, it builds an instance whose fields are all non-null.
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
 * Binding for ai_matchmaking_card.xml, written from the views that its callers use.
 */
public final class AiMatchmakingCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Typed as TextView, and bind assigns the lookup to that type, so the view at clContent must be
   * a TextView or subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView clContent;

  /**
   * Kept as a plain View, so any view class at btn_accept is accepted.
   */
  @NonNull
  public final View btnAccept;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvWork;

  @NonNull
  public final TextView tvEducation;

  /**
   * Private constructor; bind is the only caller, so every argument has already passed a null
   * check.
   */
  private AiMatchmakingCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull TextView clContent, @NonNull View btnAccept, @NonNull TextView tvTime, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvAge, @NonNull TextView tvWork, @NonNull TextView tvEducation) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.clContent = clContent;
    this.btnAccept = btnAccept;
    this.tvTime = tvTime;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvAge = tvAge;
    this.tvWork = tvWork;
    this.tvEducation = tvEducation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMatchmakingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiMatchmakingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets false so it returns this layout's root rather than the parent; the
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.ai_matchmaking_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiMatchmakingCardBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path can report it by name.
    int id;
    // A failed lookup breaks out of this block; only the success path returns from inside.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.clContent;
      TextView clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      View btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Ids mix camelCase and snake_case, tvName beside tv_age, and each must match the layout
      // exactly; the order here decides which missing id gets reported first.
      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_work;
      TextView tvWork = ViewBindings.findChildViewById(rootView, id);
      if (tvWork == null) {
        break missingId;
      }

      id = R.id.tv_education;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root is cast to FrameLayout last, so a
      // wrong root class throws ClassCastException at this point.
      return new AiMatchmakingCardBinding((FrameLayout) rootView, ivPhoto, clContent, btnAccept, tvTime, ivAvatar, tvName, tvAge, tvWork, tvEducation);
    }
    // Turns the numeric id of the failed lookup into its resource name, for example tv_education
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
