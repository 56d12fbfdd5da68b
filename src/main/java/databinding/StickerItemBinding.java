/*
 * Inflates or wraps the sticker item layout and exposes its sticker ImageView over a FrameLayout
 * root. The inflate overloads pass the inflated root to bind. bind finds the image through the
 * root's own findViewById and builds the binding from it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for sticker_item.xml, written from the views that its callers use.
 */
public final class StickerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView stickerImage;

  /**
   * Private, so bind is the only place that creates instances. The assignment order of the two
   * fields has no effect.
   */
  private StickerItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView stickerImage) {
    this.stickerImage = stickerImage;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params but is not attached here. addView runs only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerItemBinding bind(@NonNull View rootView) {
    // View.findViewById can match the root itself as well as its descendants. No missing-ID path
    // exists in this bind method.
    ImageView stickerImage = rootView.findViewById(R.id.stickerImage);
    // The cast requires the root to be a FrameLayout, or it throws ClassCastException.
    return new StickerItemBinding((FrameLayout) rootView, stickerImage);
  }
}
