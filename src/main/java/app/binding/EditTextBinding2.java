/*
 * Binds an edit-text layout whose root is itself a ConstraintLayout. bind exposes that root both
 * as the private root and as contentLayout, then looks up seven children by id in order: input,
 * container, spacer, title, count, shadow and divider. The first missing id is named in a
 * NullPointerException. bind is the only way to get an instance, so callers pass a view they have
 * already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatEditText;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. The root is taken by casting, not by id lookup, because
   * findChildViewById searches only the root's descendants.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EmojiAppCompatEditText inputText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ShadowBlurView shadowView;

  @NonNull
  public final View divider;

  /**
   * Called only from bind once all seven lookups have returned non-null views.
   */
  private EditTextBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentLayout,
      @NonNull final EmojiAppCompatEditText inputText, @NonNull final FrameLayout container,
      @NonNull final Space spacer, @NonNull final AppCompatTextView titleText,
      @NonNull final TextView countText, @NonNull final ShadowBlurView shadowView,
      @NonNull final View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.inputText = inputText;
    this.container = container;
    this.spacer = spacer;
    this.titleText = titleText;
    this.countText = countText;
    this.shadowView = shadowView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong class throws ClassCastException
      // at once, outside the missing-id reporting.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.input_text;
      EmojiAppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.edit_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.edit_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.edit_count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.edit_shadow_view;
      // The assignment casts to the app's ShadowBlurView; a different view class under
      // edit_shadow_view gives ClassCastException, not the missing-id message.
      ShadowBlurView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.edit_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as contentLayout, so getRoot() and
      // contentLayout refer to one view.
      return new EditTextBinding2((ConstraintLayout) rootView, contentLayout, inputText, container,
          spacer, titleText, countText, shadowView, divider);
    }
    // id holds whichever of the seven lookups broke out, e.g. R.id.edit_divider if only the
    // divider was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
