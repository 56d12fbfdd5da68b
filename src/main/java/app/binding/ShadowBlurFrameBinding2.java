/*
 * Binds an already inflated view whose FrameLayout root also serves as contentLayout, and finds a
 * title text view and a ShadowBlurView below it. Only bind is offered, so the caller inflates the
 * view. bind throws, naming the first absent id, unless both children exist.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;

public final class ShadowBlurFrameBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * contentLayout is the same object as rootView, cast from the root in bind.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ShadowBlurView blurView;

  @NonNull
  public final AppCompatTextView titleText;

  private ShadowBlurFrameBinding2(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ShadowBlurView blurView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.blurView = blurView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowBlurFrameBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast instead of looked up, since the child search covers only views below the
      // root. A root that is not a FrameLayout fails here before any lookup.
      FrameLayout contentLayout = (FrameLayout) rootView;

      // titleText is found under the id blurTitleText, and it is checked before blurView, so the
      // title's id is named when both are missing.
      id = R.id.blurTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.blurView;
      ShadowBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as contentLayout.
      return new ShadowBlurFrameBinding2((FrameLayout) rootView, contentLayout, blurView,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
