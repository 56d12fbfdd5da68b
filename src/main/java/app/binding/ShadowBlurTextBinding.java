/*
 * Binds a layout whose root is a ShadowBlurConstraintLayout and exposes four of its child views as
 * typed fields. inflate builds the tree and passes it to bind. bind resolves the title, the two
 * labels and the badge in that order, and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

public final class ShadowBlurTextBinding implements ViewBinding {
  /**
   * Typed as ShadowBlurConstraintLayout rather than ConstraintLayout, so getRoot returns that type
   * directly.
   */
  @NonNull
  private final ShadowBlurConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final NotFontScaleTextView label1;

  @NonNull
  public final NotFontScaleTextView label2;

  @NonNull
  public final AppCompatTextView badge;

  private ShadowBlurTextBinding(@NonNull ShadowBlurConstraintLayout rootView,
      @NonNull TextView title, @NonNull NotFontScaleTextView label1,
      @NonNull NotFontScaleTextView label2, @NonNull AppCompatTextView badge) {
    this.rootView = rootView;
    this.title = title;
    this.label1 = label1;
    this.label2 = label2;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ShadowBlurConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches. The root is added to the parent only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static ShadowBlurTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559147, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowBlurTextBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any of the four lookups skips the constructor and falls through to the
    // error.
    missingId: {
      id = 2131364429;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131364437;
      NotFontScaleTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131364438;
      NotFontScaleTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131365099;
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root must be a ShadowBlurConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ShadowBlurTextBinding((ShadowBlurConstraintLayout) rootView, title, label1, label2,
          badge);
    }
    // Names only the first absent view. For example, a layout without label2 or badge reports
    // label2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
