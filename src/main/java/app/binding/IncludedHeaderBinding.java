/*
 * Binds a layout that holds an included sub-layout, an image and a text view under a
 * ConstraintLayout root. Only bind is offered, so the view tree must be inflated elsewhere. The
 * included_layout view is wrapped by AvatarGridBinding2.bind and kept as that nested binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class IncludedHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarGridBinding2 includedLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private IncludedHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarGridBinding2 includedLayout, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_layout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The nested bind runs before image_view and text_view are checked. Any exception it throws
      // leaves this method directly instead of going through the missingId path.
      AvatarGridBinding2 binding_includedLayout = AvatarGridBinding2.bind(includedLayout);

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new IncludedHeaderBinding((ConstraintLayout) rootView, binding_includedLayout,
          imageView, textView);
    }
    // This is reached only from a break, with id naming the lookup that failed, for example
    // text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
