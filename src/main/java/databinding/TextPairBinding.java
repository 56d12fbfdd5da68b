/*
 * Holds the two views of the text_pair_databinding layout, found once by bind after either inflate
 * overload creates the layout; if either id is missing, bind throws a NullPointerException naming
 * it instead of returning.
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
 * Binding for text_pair_databinding.xml, written from the views that its callers use.
 */
public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Declared as plain View, so any view class under titleView fits. subtitleView, typed TextView,
   * is cast on assignment, and a different class there throws ClassCastException.
   */
  @NonNull
  public final View titleView;

  private TextPairBinding(@NonNull FrameLayout rootView, @NonNull TextView subtitleView, @NonNull View titleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false sizes the root's layout params for that parent.
    // Attachment happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.text_pair_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups have succeeded.
      return new TextPairBinding((FrameLayout) rootView, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
