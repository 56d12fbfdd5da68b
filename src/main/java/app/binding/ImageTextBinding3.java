/*
 * Wraps an already inflated ConstraintLayout root and its two children, an ImageFilterView and an
 * EmojiAppCompatTextView, which bind finds by ID. There is no inflate method, so callers must
 * inflate the layout themselves and pass its root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView imageFilter;

  @NonNull
  public final EmojiAppCompatTextView textLabel;

  private ImageTextBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView imageFilter, @NonNull EmojiAppCompatTextView textLabel) {
    this.rootView = rootView;
    this.imageFilter = imageFilter;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The image view is checked first, so if both children are missing the error names only its
    // ID.
    missingId: {
      id = 2131363239;
      ImageFilterView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = 2131365014;
      EmojiAppCompatTextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new ImageTextBinding3((ConstraintLayout) rootView, imageFilter, textLabel);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; if the
    // ID itself is unknown to the resources, that call throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
