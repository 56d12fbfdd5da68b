/*
 * Binds a layout with a FrameLayout root that holds four text views with read, delivered, unread
 * and lock ids. inflate builds the hierarchy and passes the root to bind. bind finds each text
 * view by id in that order and throws a NullPointerException naming the first one missing.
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
 * Binding for receipt.xml, written from the views that its callers use.
 */
public final class ReceiptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView readText;

  @NonNull
  public final TextView deliveredText;

  @NonNull
  public final TextView unreadText;

  @NonNull
  public final TextView lockText;

  /**
   * All four parameters are TextViews, so a reordered argument list would still compile but bind
   * each field to another view. This order must match the call at the end of bind.
   */
  private ReceiptBinding(@NonNull FrameLayout rootView, @NonNull TextView readText, @NonNull TextView deliveredText, @NonNull TextView unreadText, @NonNull TextView lockText) {
    this.rootView = rootView;
    this.readText = readText;
    this.deliveredText = deliveredText;
    this.unreadText = unreadText;
    this.lockText = lockText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent while attach is false lets the inflater create layout params for parent. The
    // view is attached only by the addView below, when requested.
    View root = inflater.inflate(R.layout.receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the root's descendants and casts the result to TextView. A non-text
      // view with this id throws ClassCastException rather than reaching the null check.
      id = R.id.read_text;
      TextView readText = ViewBindings.findChildViewById(rootView, id);
      if (readText == null) {
        break missingId;
      }

      id = R.id.delivered_text;
      TextView deliveredText = ViewBindings.findChildViewById(rootView, id);
      if (deliveredText == null) {
        break missingId;
      }

      id = R.id.unread_text;
      TextView unreadText = ViewBindings.findChildViewById(rootView, id);
      if (unreadText == null) {
        break missingId;
      }

      id = R.id.lock_text;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      return new ReceiptBinding((FrameLayout) rootView, readText, deliveredText, unreadText, lockText);
    }
    // Reached only from a break, with id holding the failed lookup. For example, if only lock_text
    // is absent, the first three checks pass and the message ends with id/lock_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
