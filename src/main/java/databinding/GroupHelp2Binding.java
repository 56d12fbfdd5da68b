/*
 * Binds the group_help2 layout, exposing its FrameLayout root and one text view found under
 * R.id.tv_help_text. The single lookup in bind either succeeds and builds the binding or throws
 * NullPointerException naming tv_help_text's resource.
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
 * Binding for group_help2.xml, written from the views that its callers use.
 */
public final class GroupHelp2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHelpText;

  private GroupHelp2Binding(@NonNull FrameLayout rootView, @NonNull TextView tvHelpText) {
    this.rootView = rootView;
    this.tvHelpText = tvHelpText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupHelp2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the result has no layout params from a container
    // until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupHelp2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_help2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupHelp2Binding bind(@NonNull View rootView) {
    int id;
    // Even with one lookup the labeled block keeps the same shape as the other bindings. A break
    // skips the return and reaches the throw with id equal to R.id.tv_help_text.
    missingId: {
      id = R.id.tv_help_text;
      TextView tvHelpText = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpText == null) {
        break missingId;
      }

      return new GroupHelp2Binding((FrameLayout) rootView, tvHelpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
