/*
 * Wraps a ConstraintLayout-rooted layout holding a button, an image, five text views and three
 * ShadowBlurView instances as ten typed public fields. inflate creates the tree and hands it to
 * bind. bind resolves every child in a fixed order and throws on the first absent one, so a
 * returned binding never contains a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.views.ShadowBlurView;

public final class ShadowBlurButtonBinding implements ViewBinding {
  /**
   * Private root, exposed only by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final ShadowBlurView blurView1;

  @NonNull
  public final ShadowBlurView blurView2;

  @NonNull
  public final ShadowBlurView blurView3;

  /**
   * Reachable only from bind, which has already rejected any null view before calling it.
   */
  private ShadowBlurButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView text2, @NonNull AppCompatTextView text3,
      @NonNull AppCompatTextView text4, @NonNull AppCompatTextView text5,
      @NonNull ShadowBlurView blurView1, @NonNull ShadowBlurView blurView2,
      @NonNull ShadowBlurView blurView3) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.blurView1 = blurView1;
    this.blurView2 = blurView2;
    this.blurView3 = blurView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the caller must place getRoot() into a container.
   */
  @NonNull
  public static ShadowBlurButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true, the root is added to
   * the parent explicitly, and this needs a non-null parent.
   */
  @NonNull
  public static ShadowBlurButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559120, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowBlurButtonBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the failing ID survives the break.
    int id;
    // The first null lookup leaves this block, skips the constructor and reaches the error. All
    // ten views must be found for the method to return.
    missingId: {
      id = 2131361963;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131364556;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364910;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364917;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364918;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131365325;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131365374;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131365697;
      ShadowBlurView blurView1 = ViewBindings.findChildViewById(rootView, id);
      if (blurView1 == null) {
        break missingId;
      }

      id = 2131365699;
      ShadowBlurView blurView2 = ViewBindings.findChildViewById(rootView, id);
      if (blurView2 == null) {
        break missingId;
      }

      id = 2131365700;
      ShadowBlurView blurView3 = ViewBindings.findChildViewById(rootView, id);
      if (blurView3 == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ShadowBlurButtonBinding((ConstraintLayout) rootView, button, icon, text1, text2,
          text3, text4, text5, blurView1, blurView2, blurView3);
    }
    // Only the first absent view in lookup order is reported. If the button is missing, the
    // message names the button's ID, no matter which other views are also gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
