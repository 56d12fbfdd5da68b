/*
 * Holds typed references to the views of the image_bubble layout, whose root must be a
 * FrameLayout. Both inflate overloads end in bind, and bind can also be called on a view that is
 * already inflated. bind looks up nine children by ID in a fixed order. It wraps the receipt child
 * in its own ReceiptBinding and throws a NullPointerException naming the first ID it cannot find.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import databinding.ReceiptBinding;

import com.zendator.galnoto.R;

/**
 * Binding for image_bubble.xml, written from the views that its callers use.
 */
public final class ImageBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final View resend;

  @NonNull
  public final View time;

  @NonNull
  public final View progressBar;

  @NonNull
  public final View group;

  @NonNull
  public final View photo;

  @NonNull
  public final View name;

  /**
   * Built by ReceiptBinding.bind from the child found under R.id.receipt, not stored as a plain
   * view.
   */
  @NonNull
  public final ReceiptBinding receipt;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field stays
   * non-null for the life of the binding.
   */
  private ImageBubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull View resend, @NonNull View time, @NonNull View progressBar, @NonNull View group, @NonNull View photo, @NonNull View name, @NonNull ReceiptBinding receipt) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.resend = resend;
    this.time = time;
    this.progressBar = progressBar;
    this.group = group;
    this.photo = photo;
    this.name = name;
    this.receipt = receipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from it; attaching is then done by hand. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.image_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBubbleBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below; id still holds
    // the last ID tried, which is the missing one.
    missingId: {
      id = R.id.left_image;
      // The generic result is cast to the declared type on assignment, so a view with this ID but
      // another class throws ClassCastException rather than reaching the null check.
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.resend;
      View resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.group;
      View group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.name;
      View name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.receipt;
      View receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      // The nested binding is made only after all nine lookups have passed.
      ReceiptBinding binding_receipt = ReceiptBinding.bind(receipt);

      // The cast requires rootView to be a FrameLayout; any other root throws ClassCastException
      // here.
      return new ImageBubbleBinding((FrameLayout) rootView, leftImage, rightImage, resend, time, progressBar, group, photo, name, binding_receipt);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, so a
    // missing right_image gives a name ending in id/right_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
