/*
 * Wraps an inflated session_filter_input_item layout and keeps direct references to its tag text
 * and delete image, so callers skip repeated lookups. Both inflate overloads build the view tree
 * and hand it to bind, which resolves the two children once and throws if either is absent.
 * getRoot then returns the LinearLayout to place on screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for session_filter_input_item.xml, written from the views that its callers use.
 */
public final class SessionFilterInputItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final ImageView ivDelete;

  private SessionFilterInputItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tagText, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.tagText = tagText;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionFilterInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionFilterInputItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and calling addView below keeps attaching under this method's control. parent
    // must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.session_filter_input_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionFilterInputItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SessionFilterInputItemBinding((LinearLayout) rootView, tagText, ivDelete);
    }
    // If tag_text is found but iv_delete is not, the block is left with id set to R.id.iv_delete,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
