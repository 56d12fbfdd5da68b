/*
 * Wraps an already inflated view whose LinearLayout root holds a container and four text views.
 * bind resolves each child by id in a fixed order, throws with the first id it cannot find, and
 * the private constructor stores the results in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;

public final class TwoLineTextBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.two_line_container among the root's children, so it is not the same view as
   * getRoot().
   */
  public final LinearLayout container;

  public final TextView titleText;

  /**
   * valueText and extraText must be NotFontScaleTextView; a plain TextView under value_text or
   * extra_text fails the cast with ClassCastException.
   */
  public final NotFontScaleTextView valueText;

  public final TextView labelText;

  public final NotFontScaleTextView extraText;

  private TwoLineTextBinding(LinearLayout rootView, LinearLayout container,
      TextView titleText, NotFontScaleTextView valueText,
      TextView labelText, NotFontScaleTextView extraText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.extraText = extraText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TwoLineTextBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.two_line_container;
      LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.line_title_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      NotFontScaleTextView valueText = (NotFontScaleTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.extra_text;
      NotFontScaleTextView extraText = (NotFontScaleTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and it is cast only after all five lookups have passed.
      return new TwoLineTextBinding((LinearLayout) rootView, container, titleText, valueText,
          labelText, extraText);
    }
    // For example, with line_title_text and label_text both absent, the message names
    // line_title_text only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
