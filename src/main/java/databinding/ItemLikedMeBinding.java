/*
 * Binds the item_liked_me layout to an object with typed references to its root FrameLayout and
 * ten child views. Both inflate overloads produce the view tree and hand its root to bind. bind
 * checks the ids one by one in a fixed order and builds an instance only when all ten are present,
 * or throws with the first missing one. The fields are public and final, so callers use the views
 * directly.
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
 * Binding for item_liked_me.xml, written from the views that its callers use.
 */
public final class ItemLikedMeBinding implements ViewBinding {
  /**
   * The layout root as a FrameLayout; getRoot returns this exact object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The two control fields are plain View references, so anything beyond View methods needs a
   * cast.
   */
  @NonNull
  public final View bottomProtocolLikedMeChooseControl;

  @NonNull
  public final TextView bottomProtocolLikedMeChooseSubtitle;

  @NonNull
  public final TextView bottomProtocolLikedMeChooseContentTv;

  @NonNull
  public final ImageView bottomProtocolLikedMeChooseLookMeIv;

  @NonNull
  public final TextView bottomProtocolLikedMeChooseRedTv;

  @NonNull
  public final ImageView bottomProtocolLikedMeChooseArrowIv;

  @NonNull
  public final View bottomProtocolLikedMeNoChooseControl;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tv21;

  /**
   * Private and only called by bind, once every child lookup has returned non-null.
   */
  private ItemLikedMeBinding(@NonNull FrameLayout rootView, @NonNull View bottomProtocolLikedMeChooseControl, @NonNull TextView bottomProtocolLikedMeChooseSubtitle, @NonNull TextView bottomProtocolLikedMeChooseContentTv, @NonNull ImageView bottomProtocolLikedMeChooseLookMeIv, @NonNull TextView bottomProtocolLikedMeChooseRedTv, @NonNull ImageView bottomProtocolLikedMeChooseArrowIv, @NonNull View bottomProtocolLikedMeNoChooseControl, @NonNull ImageView ivPhoto, @NonNull TextView tvName, @NonNull TextView tv21) {
    this.rootView = rootView;
    this.bottomProtocolLikedMeChooseControl = bottomProtocolLikedMeChooseControl;
    this.bottomProtocolLikedMeChooseSubtitle = bottomProtocolLikedMeChooseSubtitle;
    this.bottomProtocolLikedMeChooseContentTv = bottomProtocolLikedMeChooseContentTv;
    this.bottomProtocolLikedMeChooseLookMeIv = bottomProtocolLikedMeChooseLookMeIv;
    this.bottomProtocolLikedMeChooseRedTv = bottomProtocolLikedMeChooseRedTv;
    this.bottomProtocolLikedMeChooseArrowIv = bottomProtocolLikedMeChooseArrowIv;
    this.bottomProtocolLikedMeNoChooseControl = bottomProtocolLikedMeNoChooseControl;
    this.ivPhoto = ivPhoto;
    this.tvName = tvName;
    this.tv21 = tv21;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikedMeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout_* attributes get no
    // parent-specific params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikedMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach stays false so the call returns the item root, not the parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_liked_me, parent, false);
    // With attachToParent true, a null parent makes this throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikedMeBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on a break it holds the id that failed.
    int id;
    // A failed lookup breaks out of this block to the throw; only a full run reaches the return.
    missingId: {
      id = R.id.bottom_protocol_liked_me_choose_control;
      // findChildViewById looks below rootView; the assignment casts to the declared type, so a
      // view of another class fails with ClassCastException.
      View bottomProtocolLikedMeChooseControl = ViewBindings.findChildViewById(rootView, id);
      if (bottomProtocolLikedMeChooseControl == null) {
        break missingId;
      }

      id = R.id.bottom_protocol_liked_me_choose_subtitle;
      TextView bottomProtocolLikedMeChooseSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomProtocolLikedMeChooseSubtitle == null) {
        break missingId;
      }

      id = R.id.bottom_protocol_liked_me_choose_content_tv;
      TextView bottomProtocolLikedMeChooseContentTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomProtocolLikedMeChooseContentTv == null) {
        break missingId;
      }

      id = R.id.bottom_protocol_liked_me_choose_look_me_iv;
      ImageView bottomProtocolLikedMeChooseLookMeIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomProtocolLikedMeChooseLookMeIv == null) {
        break missingId;
      }

      id = R.id.bottom_protocol_liked_me_choose_red_tv;
      TextView bottomProtocolLikedMeChooseRedTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomProtocolLikedMeChooseRedTv == null) {
        break missingId;
      }

      id = R.id.bottom_protocol_liked_me_choose_arrow_iv;
      ImageView bottomProtocolLikedMeChooseArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomProtocolLikedMeChooseArrowIv == null) {
        break missingId;
      }

      id = R.id.bottom_protocol_liked_me_no_choose_control;
      View bottomProtocolLikedMeNoChooseControl = ViewBindings.findChildViewById(rootView, id);
      if (bottomProtocolLikedMeNoChooseControl == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv21;
      TextView tv21 = ViewBindings.findChildViewById(rootView, id);
      if (tv21 == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws, even though all ten children were
      // found.
      return new ItemLikedMeBinding((FrameLayout) rootView, bottomProtocolLikedMeChooseControl, bottomProtocolLikedMeChooseSubtitle, bottomProtocolLikedMeChooseContentTv, bottomProtocolLikedMeChooseLookMeIv, bottomProtocolLikedMeChooseRedTv, bottomProtocolLikedMeChooseArrowIv, bottomProtocolLikedMeNoChooseControl, ivPhoto, tvName, tv21);
    }
    // Example: if tvName is absent, the eight lookups before it pass, id holds R.id.tvName, tv21
    // is never searched, and the message ends with tvName's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
