/*
 * Binds an item layout with a FrameLayout root that holds an avatar image and a question text. It
 * uses the same two ids as the answer item but has no answer view. inflate creates the hierarchy
 * and hands its root to bind, which looks up both views by id and throws a NullPointerException
 * naming the first one missing.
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
 * Binding for qa_test_item_databinding.xml, written from the views that its callers use.
 */
public final class QaTestItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvQuestion;

  private QaTestItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaTestItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With parent given and attach false, the inflater sizes layout params for parent but does not
    // add the view. The addView below attaches it exactly once when asked.
    View root = inflater.inflate(R.layout.qa_test_item_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaTestItemBinding bind(@NonNull View rootView) {
    int id;
    // When the avatar is missing, the block breaks before the question lookup. The message then
    // names only ivAvatar, even if tvQuestion is absent too.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Both views were found. The root must itself be a FrameLayout, or this cast throws
      // ClassCastException.
      return new QaTestItemBinding((FrameLayout) rootView, ivAvatar, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
