/*
 * Wraps an inflated answer_item_test layout with a FrameLayout root and two views under it.
 * inflate always routes through bind, which checks et_quest_input before a0 and throws a
 * NullPointerException naming whichever is missing first.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for answer_item_test.xml, written from the views that its callers use.
 */
public final class AnswerItemTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etQuestInput;

  @NonNull
  public final View a0;

  private AnswerItemTestBinding(@NonNull FrameLayout rootView, @NonNull EditText etQuestInput, @NonNull View a0) {
    this.rootView = rootView;
    this.etQuestInput = etQuestInput;
    this.a0 = a0;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerItemTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerItemTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching while parent still supplies layout params.
    // The addView below attaches only when asked.
    View root = inflater.inflate(R.layout.answer_item_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerItemTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_quest_input;
      EditText etQuestInput = ViewBindings.findChildViewById(rootView, id);
      if (etQuestInput == null) {
        break missingId;
      }

      id = R.id.a0;
      View a0 = ViewBindings.findChildViewById(rootView, id);
      if (a0 == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a FrameLayout or the cast
      // throws.
      return new AnswerItemTestBinding((FrameLayout) rootView, etQuestInput, a0);
    }
    // id still holds the lookup that failed, so getResourceName turns it into the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
