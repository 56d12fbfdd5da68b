/*
 * Wraps an inflated answer_item layout whose root is a FrameLayout and holds typed references to
 * six views found under it. Both inflate overloads end in bind, which looks up each required id in
 * turn and throws a NullPointerException naming the first id it cannot find. A returned binding
 * therefore never holds a null view. Callers read the public fields after inflate or bind returns,
 * and nothing is looked up again later.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for answer_item.xml, written from the views that its callers use.
 */
public final class AnswerItemBinding implements ViewBinding {
  /**
   * The view passed to bind. getRoot hands it back so callers can add it to a parent or set it as
   * screen content.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView g0;

  @NonNull
  public final EditText etQuestInput;

  @NonNull
  public final View e0;

  @NonNull
  public final View c0;

  @NonNull
  public final TextView h0;

  @NonNull
  public final TextView f0;

  private AnswerItemBinding(@NonNull FrameLayout rootView, @NonNull TextView g0, @NonNull EditText etQuestInput, @NonNull View e0, @NonNull View c0, @NonNull TextView h0, @NonNull TextView f0) {
    this.rootView = rootView;
    this.g0 = g0;
    this.etQuestInput = etQuestInput;
    this.e0 = e0;
    this.c0 = c0;
    this.h0 = h0;
    this.f0 = f0;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false so that parent only supplies layout params. Attaching is done by
   * addView afterwards, and passing true with a null parent fails at that call.
   */
  @NonNull
  public static AnswerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the id that was
    // tried, so the message after the block names the first missing view. For example, if
    // et_quest_input is absent, the message names it and the four later lookups never run.
    missingId: {
      id = R.id.g0;
      TextView g0 = ViewBindings.findChildViewById(rootView, id);
      if (g0 == null) {
        break missingId;
      }

      id = R.id.et_quest_input;
      EditText etQuestInput = ViewBindings.findChildViewById(rootView, id);
      if (etQuestInput == null) {
        break missingId;
      }

      id = R.id.e0;
      View e0 = ViewBindings.findChildViewById(rootView, id);
      if (e0 == null) {
        break missingId;
      }

      id = R.id.c0;
      View c0 = ViewBindings.findChildViewById(rootView, id);
      if (c0 == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView h0 = ViewBindings.findChildViewById(rootView, id);
      if (h0 == null) {
        break missingId;
      }

      id = R.id.f0;
      TextView f0 = ViewBindings.findChildViewById(rootView, id);
      if (f0 == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout. Any other root type throws
      // ClassCastException here even when all six views were found.
      return new AnswerItemBinding((FrameLayout) rootView, g0, etQuestInput, e0, c0, h0, f0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
