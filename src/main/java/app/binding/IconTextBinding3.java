/*
 * Holds an icon image plus title and subtitle text views found under a ConstraintLayout root. bind
 * looks them up in the order icon, title, subtitle and stops at the first absent id, throwing with
 * that id's resource name. There is no inflate method, so callers supply an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding3 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final TextView titleText;

  private IconTextBinding3(ConstraintLayout rootView, ImageView iconImage, TextView titleText,
      TextView subtitleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IconTextBinding3 bind(View rootView) {
    // A view that is not found breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      return new IconTextBinding3((ConstraintLayout) rootView, iconImage, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
