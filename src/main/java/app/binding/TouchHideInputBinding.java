/*
 * Binds the touch_hide_input layout. Its root is a TouchHideImmConstraintLayout that doubles as
 * contentLayout, holding an overlay, an emoji edit text, two guidelines, four texts, a divider and
 * a title bar. inflate builds the tree detached, attaches it to parent on request and passes the
 * root to bind. bind resolves the children in a fixed order and builds the binding only when all
 * are found. A missing child ends bind with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.layout.TouchHideImmConstraintLayout;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

public final class TouchHideInputBinding implements ViewBinding {
  @NonNull
  private final TouchHideImmConstraintLayout rootView;

  @NonNull
  public final View overlayView;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final TouchHideImmConstraintLayout contentLayout;

  @NonNull
  public final EmojiAppCompatEditText editText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TitleBarLayout titleBar;

  private TouchHideInputBinding(@NonNull TouchHideImmConstraintLayout rootView,
      @NonNull View overlayView, @NonNull TouchHideImmConstraintLayout contentLayout,
      @NonNull EmojiAppCompatEditText editText, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull View dividerView,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.dividerView = dividerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public TouchHideImmConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchHideInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchHideInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than parent, so bind searches the new
    // layout; parent still provides layout params.
    View root = inflater.inflate(R.layout.touch_hide_input, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchHideInputBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each break leaves id at the lookup that failed. For instance, a missing endGuideline reaches
    // the throw with id equal to R.id.endGuideline, even though earlier children such as editText
    // were already found.
    missingId: {
      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // Cast after the overlayView check, so a missing overlay is reported as a missing view even
      // when the root has the wrong type. Otherwise a wrong root type throws ClassCastException
      // here. The root is taken directly because findChildViewById never matches the root itself.
      TouchHideImmConstraintLayout contentLayout = (TouchHideImmConstraintLayout) rootView;

      id = R.id.editText;
      EmojiAppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.touchFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.touchSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.touchThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // fourthText is the view with ID mainText.
      id = R.id.mainText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The first and third arguments are both the root view.
      return new TouchHideInputBinding((TouchHideImmConstraintLayout) rootView, overlayView,
          contentLayout, editText, startGuideline, endGuideline, firstText, secondText, thirdText,
          fourthText, dividerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
