/*
 * Binds a LinearLayout layout with an avatar image, a title, a tvWechat text and two FrameLayout
 * buttons, each paired with its own label TextView, as final fields. inflate creates the view tree
 * and passes it to bind. bind finds the seven children by id in order and builds the binding only
 * when all are present. Otherwise it throws NullPointerException with the first missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendator.galnoto.R;

/**
 * Binding for layout_party_contact.xml, written from the views that its callers use.
 */
public final class LayoutPartyContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechat;

  /**
   * The button container and its label are separate fields. Click handling set on btnDisagree does
   * not go through tvDisagree, and text is set on tvDisagree, not on the FrameLayout.
   */
  @NonNull
  public final FrameLayout btnDisagree;

  @NonNull
  public final TextView tvDisagree;

  /**
   * Paired with tvAgree in the same way btnDisagree is paired with tvDisagree.
   */
  @NonNull
  public final FrameLayout btnAgree;

  @NonNull
  public final TextView tvAgree;

  /**
   * Only bind calls this, once every view has been checked for null.
   */
  private LayoutPartyContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvTitle, @NonNull TextView tvWechat, @NonNull FrameLayout btnDisagree, @NonNull TextView tvDisagree, @NonNull FrameLayout btnAgree, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
    this.tvWechat = tvWechat;
    this.btnDisagree = btnDisagree;
    this.tvDisagree = tvDisagree;
    this.btnAgree = btnAgree;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always the root instance bind received.
    return rootView;
  }

  @NonNull
  public static LayoutPartyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The attach flag is false so the returned view is the inflated root. parent, if present, only
    // decides the LayoutParams type.
    View root = inflater.inflate(R.layout.layout_party_contact, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyContactBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so that the failed id is still known after a break.
    int id;
    missingId: {
      // The search stops at the first missing id. With both iv_avatar and tv_agree absent, only
      // iv_avatar is reported.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      // Typed as FrameLayout, so the lookup fails with ClassCastException if btn_disagree is
      // another container type.
      FrameLayout btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      FrameLayout btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all seven lookups pass.
      return new LayoutPartyContactBinding((LinearLayout) rootView, ivAvatar, tvTitle, tvWechat, btnDisagree, tvDisagree, btnAgree, tvAgree);
    }
    // getResourceName gives the readable package:type/entry form of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
