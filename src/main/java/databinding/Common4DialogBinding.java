/*
 * Wraps an inflated common4_dialog layout, exposing its root FrameLayout and four TextViews:
 * positive and negative buttons, a title and a message. Callers inflate, which creates the layout
 * and passes it to bind, or call bind on an existing view. bind resolves each child by ID in order
 * and throws at the first one absent, naming it, so a returned binding never holds a null view.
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
 * Binding for common4_dialog.xml, written from the views that its callers use.
 */
public final class Common4DialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  private Common4DialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnPositive, @NonNull TextView btnNegative, @NonNull TextView tvTitle, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.btnNegative = btnNegative;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Common4DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Common4DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still takes layout params from a non-null parent;
    // attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.common4_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Common4DialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out of this label leaves it naming the
    // missing child; with btn_negative and tv_message both absent, the message names btn_negative.
    missingId: {
      id = R.id.btn_positive;
      // Each child must be a TextView; a view of another class under one of these IDs fails with
      // ClassCastException at the assignment.
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new Common4DialogBinding((FrameLayout) rootView, btnPositive, btnNegative, tvTitle, tvMessage);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in, for example,
    // id/tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
