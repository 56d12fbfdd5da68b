/*
 * Inflates or binds the shadow_blur_card layout, a ConstraintLayout root containing a
 * ShadowBlurConstraintLayout cover and four text views. inflate passes the new root to bind, which
 * finds the five children in a fixed order and throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

public final class ShadowBlurCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ShadowBlurConstraintLayout cover;

  /**
   * Typed as AppCompatTextView, matching the declaration in bind; the view under id
   * ivCountdownCover must be a text view or the assignment there throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivCountdownCover;

  @NonNull
  public final TextView text;

  /**
   * Parameter order is cover, ivCountdownCover, text, titleText, subtitleText, the lookup order in
   * bind; the last three share the TextView type, so a reordering would compile unnoticed.
   */
  private ShadowBlurCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowBlurConstraintLayout cover, @NonNull AppCompatTextView ivCountdownCover,
      @NonNull TextView text, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rootView = rootView;
    this.cover = cover;
    this.ivCountdownCover = ivCountdownCover;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowBlurCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root parent-derived layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.shadow_blur_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowBlurCardBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.cover;
      ShadowBlurConstraintLayout cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivCountdownCover;
      AppCompatTextView ivCountdownCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdownCover == null) {
        break missingId;
      }

      // The text field is bound to the card_text id.
      id = R.id.card_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ShadowBlurCardBinding((ConstraintLayout) rootView, cover, ivCountdownCover, text, titleText, subtitleText);
    }
    // Reached only by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
