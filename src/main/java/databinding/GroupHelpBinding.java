/*
 * Binds the group_help layout: a FrameLayout root with a text view under R.id.tv_help and an image
 * view under R.id.iv_help. bind looks up the text first, so when both are missing the error names
 * tv_help.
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
 * Binding for group_help.xml, written from the views that its callers use.
 */
public final class GroupHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final ImageView ivHelp;

  /**
   * Stores the views as given with no null checks, because bind only calls it after both lookups
   * succeeded.
   */
  private GroupHelpBinding(@NonNull FrameLayout rootView, @NonNull TextView tvHelp, @NonNull ImageView ivHelp) {
    this.rootView = rootView;
    this.tvHelp = tvHelp;
    this.ivHelp = ivHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true and a null parent, parent.addView throws NullPointerException, so
    // callers that attach must pass a container.
    View root = inflater.inflate(R.layout.group_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.iv_help;
      // Assigning to an ImageView variable casts the generic result, so another view class here
      // gives ClassCastException.
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      return new GroupHelpBinding((FrameLayout) rootView, tvHelp, ivHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
