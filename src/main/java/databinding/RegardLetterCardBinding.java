/*
 * Gives typed access to the regard_letter_card layout: content, signature, date and status texts,
 * a status block, an action block, and accept, reject and close controls, all held as final fields
 * beside the FrameLayout root. Either inflate overload inflates the layout and hands the root to
 * bind. bind fetches the nine views in order and builds the binding only if none is missing;
 * otherwise it throws with the first missing id's resource name.
 */
package databinding;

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
 * Binding for regard_letter_card.xml, written from the views that its callers use.
 */
public final class RegardLetterCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View layoutStatus;

  @NonNull
  public final View layoutAction;

  /**
   * btnAccept is a TextView while btnReject and btnClose are plain Views, so only the accept
   * control offers text methods without a cast.
   */
  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final View btnReject;

  @NonNull
  public final View btnClose;

  private RegardLetterCardBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvSignature, @NonNull TextView tvDate, @NonNull TextView tvStatus, @NonNull View layoutStatus, @NonNull View layoutAction, @NonNull TextView btnAccept, @NonNull View btnReject, @NonNull View btnClose) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvSignature = tvSignature;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.layoutStatus = layoutStatus;
    this.layoutAction = layoutAction;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegardLetterCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and its XML layout_width and layout_height are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegardLetterCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the addView below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.regard_letter_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegardLetterCardBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the return to the exception, with id left at the failing
    // lookup.
    missingId: {
      // tvContent is spelled in camelCase while the other ids here are snake_case; each R.id
      // constant must match the layout exactly.
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.layout_action;
      View layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      View btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all nine lookups, so a wrong root class surfaces as
      // ClassCastException only once every child exists.
      return new RegardLetterCardBinding((FrameLayout) rootView, tvContent, tvSignature, tvDate, tvStatus, layoutStatus, layoutAction, btnAccept, btnReject, btnClose);
    }
    // Example: if btn_reject is absent, id holds R.id.btn_reject and the message ends with
    // id/btn_reject; btn_close is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
