/*
 * Binds the xiao_ta121_bubble layout and gives callers its eight child views as typed fields. bind
 * finds each one by ID and stops at the first that is missing with a NullPointerException naming
 * it. Otherwise it wraps the FrameLayout root together with all eight references. Both inflate
 * forms go through bind.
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
 * Binding for xiao_ta121_bubble.xml, written from the views that its callers use.
 */
public final class XiaoTa121BubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvTime;

  /**
   * A plain View, so bind accepts a view of any class under R.id.rl_root.
   */
  @NonNull
  public final View rlRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Reached only from bind, after every argument has been found.
   */
  private XiaoTa121BubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull ImageView ivAvatar, @NonNull TextView tvAccept, @NonNull TextView tvReject, @NonNull TextView tvTime, @NonNull View rlRoot, @NonNull TextView tvTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivAvatar = ivAvatar;
    this.tvAccept = tvAccept;
    this.tvReject = tvReject;
    this.tvTime = tvTime;
    this.rlRoot = rlRoot;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XiaoTa121BubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent ends in NullPointerException at addView; the inflater
   * itself never attaches.
   */
  @NonNull
  public static XiaoTa121BubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.xiao_ta121_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups in field order; id is reset before each one, so a break reports the lookup that
   * failed.
   */
  @NonNull
  public static XiaoTa121BubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.rl_root;
      View rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new XiaoTa121BubbleBinding((FrameLayout) rootView, ivPhoto, ivAvatar, tvAccept, tvReject, tvTime, rlRoot, tvTitle, tvContent);
    }
    // Example: if tv_accept is missing, the lookups for ivPhoto and ivAvatar have already
    // succeeded, id is R.id.tv_accept, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
