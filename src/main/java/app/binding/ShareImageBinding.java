/*
 * Binds the share_image layout: a ConstraintLayout root with a message label, a divider, a share
 * icon, a ShareScreenShotImageView and two LinearLayout option groups. Both inflate overloads end
 * in bind, which can also take an already inflated view. bind looks up the six children in its own
 * order, which differs from the field order, and throws naming the first absent id. A binding is
 * built only when every child is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShareScreenShotImageView;

public final class ShareImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout leftOptions;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout rightOptions;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ShareScreenShotImageView screenshotView;

  /**
   * The constructor's parameter order matches the fields, not the lookup order in bind.
   * leftOptions and rightOptions are both LinearLayout, so swapping them would still compile.
   */
  private ShareImageBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull LinearLayout leftOptions, @NonNull TextView messageText,
      @NonNull LinearLayout rightOptions, @NonNull ImageView shareIcon,
      @NonNull ShareScreenShotImageView screenshotView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.leftOptions = leftOptions;
    this.messageText = messageText;
    this.rightOptions = rightOptions;
    this.shareIcon = shareIcon;
    this.screenshotView = screenshotView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflated root the result, and parent still supplies layout
    // params; attaching by hand below needs a non-null parent.
    View root = inflater.inflate(R.layout.share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // messageText is looked up first although it is the third field. If messageText and
      // dividerView were both missing, the error would name messageText.
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // The view with this id must be a ShareScreenShotImageView or a subclass of it, or this
      // assignment throws ClassCastException.
      id = R.id.screenshotView;
      ShareScreenShotImageView screenshotView = ViewBindings.findChildViewById(rootView, id);
      if (screenshotView == null) {
        break missingId;
      }

      id = R.id.leftOptions;
      LinearLayout leftOptions = ViewBindings.findChildViewById(rootView, id);
      if (leftOptions == null) {
        break missingId;
      }

      id = R.id.rightOptions;
      LinearLayout rightOptions = ViewBindings.findChildViewById(rootView, id);
      if (rightOptions == null) {
        break missingId;
      }

      // Arguments are rearranged from lookup order into constructor order. The cast requires a
      // ConstraintLayout root and runs only after all six lookups succeed.
      return new ShareImageBinding((ConstraintLayout) rootView, dividerView, leftOptions,
          messageText, rightOptions, shareIcon, screenshotView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
