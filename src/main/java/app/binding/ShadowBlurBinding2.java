/*
 * Gives typed access to four children of an already inflated ConstraintLayout: a shadow view, two
 * text views and an icon. bind finds them by id in a fixed order and throws, naming the first
 * absent id. The root is cast only once every child has been found.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;

public final class ShadowBlurBinding2 implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final ShadowBlurView shadow;

  /**
   * Filled from R.id.shadow_name_text, while countText comes from R.id.count_text.
   */
  public final NotFontScaleTextView nameText;

  public final AppCompatImageView icon;

  public final NotFontScaleTextView countText;

  private ShadowBlurBinding2(ConstraintLayout rootView, ShadowBlurView shadow,
      NotFontScaleTextView nameText, AppCompatImageView icon,
      NotFontScaleTextView countText) {
    this.rootView = rootView;
    this.shadow = shadow;
    this.nameText = nameText;
    this.icon = icon;
    this.countText = countText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ShadowBlurBinding2 bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is shadow, shadow_name_text, icon, count_text, and it decides which id
      // the error names when several are absent.
      id = R.id.shadow;
      ShadowBlurView shadow = (ShadowBlurView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.shadow_name_text;
      NotFontScaleTextView nameText = (NotFontScaleTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.count_text;
      NotFontScaleTextView countText = (NotFontScaleTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // A root of another type passes every lookup and then fails here with ClassCastException.
      return new ShadowBlurBinding2((ConstraintLayout) rootView, shadow, nameText, icon, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
