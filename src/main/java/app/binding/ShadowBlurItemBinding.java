/*
 * Exposes six child views of a ConstraintLayout-rooted item layout: a ShadowBlurConstraintLayout
 * and five text views. There is a single inflate overload that always takes a parent argument and
 * then hands the new root to bind. bind looks up the children by ID and throws, naming the first
 * one that is absent.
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
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

public final class ShadowBlurItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowBlurConstraintLayout shadowLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EmojiAppCompatTextView contentText;

  @NonNull
  public final EmojiAppCompatTextView timeText;

  @NonNull
  public final EmojiAppCompatTextView usernameText;

  @NonNull
  public final AppCompatTextView shareText;

  /**
   * The parameter order differs from the field order, and bind relies on this order. Because three
   * EmojiAppCompatTextView parameters sit in a row, a swap would compile but mix up username, time
   * and content.
   */
  private ShadowBlurItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowBlurConstraintLayout shadowLayout, @NonNull EmojiAppCompatTextView usernameText,
      @NonNull EmojiAppCompatTextView timeText, @NonNull EmojiAppCompatTextView contentText,
      @NonNull TextView countText, @NonNull AppCompatTextView shareText) {
    this.rootView = rootView;
    this.shadowLayout = shadowLayout;
    this.countText = countText;
    this.contentText = contentText;
    this.timeText = timeText;
    this.usernameText = usernameText;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowBlurItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the parent only supplies layout params. parent may
    // be null only when attachToParent is false, since addView below needs it.
    View root = inflater.inflate(2131558892, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowBlurItemBinding bind(@NonNull View rootView) {
    int id;
    // The current id survives a break out of this block and names the missing view in the
    // exception.
    missingId: {
      id = 2131362086;
      ShadowBlurConstraintLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = 2131365065;
      EmojiAppCompatTextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = 2131365326;
      EmojiAppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131365343;
      EmojiAppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131365363;
      // Declared as a plain TextView, so any TextView subclass under this ID is accepted by the
      // generic lookup.
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131365374;
      AppCompatTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException only after all six lookups have passed.
      return new ShadowBlurItemBinding((ConstraintLayout) rootView, shadowLayout, usernameText,
          timeText, contentText, countText, shareText);
    }
    // The readable resource name replaces the numeric ID in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
