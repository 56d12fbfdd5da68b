/*
 * Inflates or wraps the height step of the sign-up flow and exposes a LoopView wheel and a height
 * TextView over a FrameLayout root. The inflate overloads create the view tree and pass its root
 * to bind. bind resolves height_loop_view then heightText, returning the binding only when both
 * are present and otherwise throwing with the missing ID's name.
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
import com.zendator.library.views.wheel.LoopView;

/**
 * Binding for sign_up_height.xml, written from the views that its callers use.
 */
public final class SignUpHeightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoopView heightLoopView;

  @NonNull
  public final TextView heightText;

  private SignUpHeightBinding(@NonNull FrameLayout rootView, @NonNull LoopView heightLoopView, @NonNull TextView heightText) {
    this.rootView = rootView;
    this.heightLoopView = heightLoopView;
    this.heightText = heightText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpHeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only. Attachment is a separate step, so the same root
    // reaches bind whether or not it is attached.
    View root = inflater.inflate(R.layout.sign_up_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpHeightBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, and id tracks the current one. A break therefore carries the
    // failing ID to the throw after the block.
    missingId: {
      id = R.id.height_loop_view;
      LoopView heightLoopView = ViewBindings.findChildViewById(rootView, id);
      if (heightLoopView == null) {
        break missingId;
      }

      // This ID is camel-case while height_loop_view uses underscores. bind must use each ID
      // exactly as the layout declares it.
      id = R.id.heightText;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout.
      return new SignUpHeightBinding((FrameLayout) rootView, heightLoopView, heightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
