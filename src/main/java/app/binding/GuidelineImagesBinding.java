/*
 * Gives typed access to four child views, a guideline, two images and an overlay view, that the
 * layout places straight into a caller's parent. inflate attaches the inflated views to the
 * required parent and then binds that parent, so getRoot returns the parent itself. bind can also
 * wrap any view that already holds these children, and an instance exists only when all four were
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineImagesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final View overlay;

  private GuidelineImagesBinding(@NonNull View rootView, @NonNull Guideline guideline,
      @NonNull ImageView topImage, @NonNull ImageView bottomImage, @NonNull View overlay) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineImagesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails fast with a clear
    // message; both the inflate call and bind need a real parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the new views to it and returns
    // that parent, which is why the result is ignored and the parent is bound instead.
    inflater.inflate(2131558532, parent);
    return bind(parent);
  }

  @NonNull
  public static GuidelineImagesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = 2131362707;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131363024;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131363414;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = 2131365536;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      return new GuidelineImagesBinding(rootView, guideline, topImage, bottomImage, overlay);
    }
    // id still holds the value set just before the failed lookup. For example, with the top image
    // absent the message names that image's id, and the bottom image and overlay are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
