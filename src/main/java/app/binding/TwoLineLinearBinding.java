/*
 * Binds the two_line_linear layout, a LinearLayout holding a title, a subtitle and a
 * TextViewNotLongClick value. inflate creates it detached, attaches it when asked, and calls bind.
 * bind resolves the three children in order and throws a NullPointerException naming the first id
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendator.library.views.TextViewNotLongClick;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoLineLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with id contentText, which must be a TextViewNotLongClick for the cast in
   * bind.
   */
  @NonNull
  public final TextViewNotLongClick valueText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from the view with id headerText.
   */
  @NonNull
  public final TextView titleText;

  private TwoLineLinearBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextViewNotLongClick valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without the inflater attaching the root. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.two_line_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineLinearBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // headerText is checked first, so a layout missing both headerText and contentText reports
      // headerText.
      id = R.id.headerText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextViewNotLongClick valueText = (TextViewNotLongClick) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three lookups pass.
      return new TwoLineLinearBinding((LinearLayout) rootView, titleText, subtitleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
