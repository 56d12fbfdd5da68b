/*
 * Binds the ai_matchmaking_greeting layout to two TextViews, one ImageView and one plain View
 * under a FrameLayout root. bind finds them with four checked lookups in a fixed order. It either
 * throws with the name of the first missing id or returns an instance whose fields are all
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

/**
 * Binding for ai_matchmaking_greeting.xml, written from the views that its callers use.
 */
public final class AiMatchmakingGreetingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Plain View type, so any class of view at btn_consultant passes.
   */
  @NonNull
  public final View btnConsultant;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvContent;

  private AiMatchmakingGreetingBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull View btnConsultant, @NonNull TextView tvTime, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.btnConsultant = btnConsultant;
    this.tvTime = tvTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMatchmakingGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiMatchmakingGreetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false returns this layout's own root for bind to search; attaching is done by the addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ai_matchmaking_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiMatchmakingGreetingBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, and id keeps its value for the error
    // message.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.btn_consultant;
      View btnConsultant = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultant == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Built only when all four lookups succeeded; the FrameLayout cast here throws
      // ClassCastException for any other root class.
      return new AiMatchmakingGreetingBinding((FrameLayout) rootView, ivPhoto, btnConsultant, tvTime, tvContent);
    }
    // With ivPhoto present and btn_consultant missing, id still holds btn_consultant, and that
    // name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
