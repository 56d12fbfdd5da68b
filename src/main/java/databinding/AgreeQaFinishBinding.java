/*
 * Binds the agree_qa_finish layout to one ImageView and one plain View under a FrameLayout root.
 * bind looks up both ids in order and throws with the name of the first one that is absent.
 * Otherwise it returns an instance whose fields are all non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for agree_qa_finish.xml, written from the views that its callers use.
 */
public final class AgreeQaFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAnswerIcon;

  @NonNull
  public final View newWaitingIndicator;

  private AgreeQaFinishBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAnswerIcon,
      @NonNull View newWaitingIndicator) {
    this.rootView = rootView;
    this.ivAnswerIcon = ivAnswerIcon;
    this.newWaitingIndicator = newWaitingIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreeQaFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreeQaFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the layout's own root as the value bind receives; attaching, when asked for,
    // happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.agree_qa_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeQaFinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_answer_icon;
      // Assigned as ImageView, so a view of another class at this id throws ClassCastException
      // instead of taking the missing-id path.
      ImageView ivAnswerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerIcon == null) {
        break missingId;
      }

      id = R.id.new_waiting_indicator;
      View newWaitingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newWaitingIndicator == null) {
        break missingId;
      }

      return new AgreeQaFinishBinding((FrameLayout) rootView, ivAnswerIcon, newWaitingIndicator);
    }
    // id still holds whichever lookup failed; if only the second view is absent, the message names
    // new_waiting_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
