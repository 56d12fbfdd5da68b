/*
 * Binds eight typed child views of an already inflated ConstraintLayout-rooted tree; bind is the
 * only entry point, and the class has no inflate method. bind checks each required ID in order and
 * returns a binding only when every view is present. Otherwise it throws with the resource name of
 * the first one it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

public final class ShadowBlurFrameBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot. It is distinct from the nested content layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowBlurConstraintLayout blurContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Private, so a binding can be obtained only through bind with views that were already
   * null-checked.
   */
  private ShadowBlurFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowBlurConstraintLayout blurContainer, @NonNull ConstraintLayout content,
      @NonNull TextView titleText, @NonNull FrameLayout frame, @NonNull ImageView image,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.blurContainer = blurContainer;
    this.content = content;
    this.titleText = titleText;
    this.frame = frame;
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowBlurFrameBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that, after a break, it still holds the ID that was not
    // found.
    int id;
    // Every lookup must succeed to reach the constructor. The first null result exits the block
    // and goes to the error.
    missingId: {
      id = 2131362086;
      ShadowBlurConstraintLayout blurContainer = ViewBindings.findChildViewById(rootView, id);
      if (blurContainer == null) {
        break missingId;
      }

      id = 2131362100;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131362291;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362579;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131363004;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131364520;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364640;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364985;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a tree with any other root type throws
      // ClassCastException.
      return new ShadowBlurFrameBinding((ConstraintLayout) rootView, blurContainer, content,
          titleText, frame, image, text1, text2, text3);
    }
    // Resolves the numeric ID to its resource name. Because the lookups stop early, if
    // blurContainer is missing, the message names it even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
