/*
 * Wraps an already inflated view tree and exposes its label text and three divider views as final
 * fields. The only entry point is bind. It looks up each child by id in a fixed order and either
 * returns a complete instance or throws, naming the first id it could not find. The root is kept
 * as a plain View and is never cast.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DividedLabelBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatTextView labelText;

  public final View dividerBottom;

  public final View dividerMiddle;

  public final View dividerTop;

  /**
   * Arguments arrive as top, middle, bottom, but the fields are declared bottom first, so callers
   * must pass them by position in this signature's order.
   */
  private DividedLabelBinding(View rootView, AppCompatTextView labelText, View dividerTop,
      View dividerMiddle, View dividerBottom) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.dividerBottom = dividerBottom;
    this.dividerMiddle = dividerMiddle;
    this.dividerTop = dividerTop;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DividedLabelBinding bind(View rootView) {
    // A view that is not found breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.label_text;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_middle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      return new DividedLabelBinding(rootView, labelText, dividerTop, dividerMiddle, dividerBottom);
    }
    // id still holds the lookup that failed, so the message names only the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
