/*
 * Gives callers direct references to the nine child views of the agree_finish_item layout: four
 * TextViews, two ImageViews, two plain Views and one view of a custom library class. inflate
 * builds the tree and passes its root to bind. bind checks each id in a fixed order and either
 * throws with the name of the first missing one or builds an instance in which every field is
 * non-null.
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
import com.zendator.library.views.SweepGradientRoundRectProgressBar;

/**
 * Binding for agree_finish_item.xml, written from the views that its callers use.
 */
public final class AgreeFinishItemBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot; bind casts it to FrameLayout only after all nine
   * lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final View nameContainer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final ImageView ivSessionMark;

  /**
   * bind assigns the lookup straight to this library class, so the view at sp_progress must be of
   * that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SweepGradientRoundRectProgressBar spProgress;

  @NonNull
  public final View vFinishMask;

  /**
   * Private, so bind is the only way to create an instance and its null checks always run first.
   */
  private AgreeFinishItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvFinish, @NonNull View nameContainer, @NonNull TextView tvName, @NonNull ImageView ivAvatar, @NonNull TextView tvAge, @NonNull TextView tvCompany, @NonNull ImageView ivSessionMark, @NonNull SweepGradientRoundRectProgressBar spProgress, @NonNull View vFinishMask) {
    this.rootView = rootView;
    this.tvFinish = tvFinish;
    this.nameContainer = nameContainer;
    this.tvName = tvName;
    this.ivAvatar = ivAvatar;
    this.tvAge = tvAge;
    this.tvCompany = tvCompany;
    this.ivSessionMark = ivSessionMark;
    this.spProgress = spProgress;
    this.vFinishMask = vFinishMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreeFinishItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreeFinishItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the layout's own root rather than the parent, which is what
    // bind needs to search.
    View root = inflater.inflate(R.layout.agree_finish_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeFinishItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the error path below can name the view that was
    // absent.
    int id;
    // Each failed lookup breaks out of this block; only full success returns from inside it.
    missingId: {
      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.name_container;
      View nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      // Ids here mix forms such as tvName and tv_age; each must match the layout's id exactly, and
      // this order is the order in which missing views are reported.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.iv_session_mark;
      ImageView ivSessionMark = ViewBindings.findChildViewById(rootView, id);
      if (ivSessionMark == null) {
        break missingId;
      }

      id = R.id.sp_progress;
      SweepGradientRoundRectProgressBar spProgress = ViewBindings.findChildViewById(rootView, id);
      if (spProgress == null) {
        break missingId;
      }

      id = R.id.v_finish_mask;
      View vFinishMask = ViewBindings.findChildViewById(rootView, id);
      if (vFinishMask == null) {
        break missingId;
      }

      // The FrameLayout cast happens here, after every child was found, so a wrong root class is
      // reported only when no id is missing.
      return new AgreeFinishItemBinding((FrameLayout) rootView, tvFinish, nameContainer, tvName, ivAvatar, tvAge, tvCompany, ivSessionMark, spProgress, vFinishMask);
    }
    // Turns the failed numeric id into its resource name, for example tv_company if that lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
