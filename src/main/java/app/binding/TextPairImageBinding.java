/*
 * Wraps an already inflated view with a ConstraintLayout root and exposes its two
 * AppCompatTextView children and an AppCompatImageView. Only bind is offered, so the caller must
 * inflate the layout before passing its root in. bind looks up the title, subtitle and icon in
 * that order and throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class TextPairImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView icon;

  private TextPairImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      // The generic lookup result is cast to the variable's type, so a view with this id that is
      // not an AppCompatTextView throws ClassCastException here.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Runs only after all three lookups have returned a view; rootView must itself be a
      // ConstraintLayout.
      return new TextPairImageBinding((ConstraintLayout) rootView, titleText, subtitleText, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
