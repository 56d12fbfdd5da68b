/*
 * Binds the text_bubble layout to eleven children and a FrameLayout root. The inflate overloads
 * create the root and pass it to bind, which can also take a view that already exists. bind looks
 * the children up in a fixed order from leftLayout to receipt and throws a NullPointerException
 * naming the first ID with no view. The receipt and pelno_vel_check_in children are stored as
 * plain Views rather than wrapped in nested bindings. The fields are final and set once, so the
 * views a binding refers to never change.
 */
package ra;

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
 * Binding for text_bubble.xml, written from the views that its callers use.
 */
public final class TextBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View leftLayout;

  @NonNull
  public final View rightLayout;

  /**
   * One of three TextView fields, with rightContent and timeView; the other eight children are
   * typed only as View.
   */
  @NonNull
  public final TextView leftContent;

  @NonNull
  public final View leftBubble;

  @NonNull
  public final View progressBar;

  @NonNull
  public final View resend;

  @NonNull
  public final TextView rightContent;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final View photo;

  /**
   * Held as a plain View under the ID pelno_vel_check_in; no nested binding is created for it.
   */
  @NonNull
  public final View pelnoVelCheckIn;

  /**
   * Unlike the receipt in ImageBubbleBinding, this is kept as the raw View found under
   * R.id.receipt and not passed to ReceiptBinding.bind.
   */
  @NonNull
  public final View receipt;

  /**
   * Parameter order must match bind's argument list; with eight View parameters in a row, a swap
   * would compile and bind the wrong view.
   */
  private TextBubbleBinding(@NonNull FrameLayout rootView, @NonNull View leftLayout, @NonNull View rightLayout, @NonNull TextView leftContent, @NonNull View leftBubble, @NonNull View progressBar, @NonNull View resend, @NonNull TextView rightContent, @NonNull TextView timeView, @NonNull View photo, @NonNull View pelnoVelCheckIn, @NonNull View receipt) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.leftContent = leftContent;
    this.leftBubble = leftBubble;
    this.progressBar = progressBar;
    this.resend = resend;
    this.rightContent = rightContent;
    this.timeView = timeView;
    this.photo = photo;
    this.pelnoVelCheckIn = pelnoVelCheckIn;
    this.receipt = receipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params for the root here; when attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.text_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBubbleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the missing ID, so, for example, a layout
    // lacking only receipt is reported only after the ten earlier lookups have succeeded.
    missingId: {
      id = R.id.leftLayout;
      View leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      View rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.left_content;
      // The assignment casts the result to TextView, so a view under left_content of another class
      // throws ClassCastException rather than the missing-ID error.
      TextView leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.left_bubble;
      View leftBubble = ViewBindings.findChildViewById(rootView, id);
      if (leftBubble == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend;
      View resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.right_content;
      TextView rightContent = ViewBindings.findChildViewById(rootView, id);
      if (rightContent == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.pelno_vel_check_in;
      View pelnoVelCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (pelnoVelCheckIn == null) {
        break missingId;
      }

      id = R.id.receipt;
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }

      // All eleven children were found; the cast requires rootView to be a FrameLayout.
      return new TextBubbleBinding((FrameLayout) rootView, leftLayout, rightLayout, leftContent, leftBubble, progressBar, resend, rightContent, timeView, photo, pelnoVelCheckIn, receipt);
    }
    // Turns the numeric ID kept in id into its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
