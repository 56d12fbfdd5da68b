/*
 * Inflates or wraps the soul-test question layout and exposes a cover view, a description TextView
 * and a RecyclerView container over a FrameLayout root. The inflate overloads produce the tree and
 * call bind. bind checks cover, desc and container in that order and throws naming the first
 * missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for soul_test_question.xml, written from the views that its callers use.
 */
public final class SoulTestQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RecyclerView container;

  private SoulTestQuestionBinding(@NonNull FrameLayout rootView, @NonNull View cover, @NonNull TextView desc, @NonNull RecyclerView container) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoulTestQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoulTestQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout params only. addView runs afterwards if requested, so bind gets
    // the same root either way.
    View root = inflater.inflate(R.layout.soul_test_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoulTestQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the three lookups. For example, a missing container with
    // cover and desc present breaks on the last check and names container.
    missingId: {
      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.container;
      RecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The RecyclerView is handed over as it was found. The cast requires the root to be a
      // FrameLayout.
      return new SoulTestQuestionBinding((FrameLayout) rootView, cover, desc, container);
    }
    // Resolves the ID left in id at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
