/*
 * Wraps a LinearLayout row holding an icon and a label, checking for both children by id and
 * exposing them as final fields; bind fails with a NullPointerException that names the first
 * absent id, icon before label.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class IconLabelBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final LinearLayout contentLayout;

  public final TextView label;

  private IconLabelBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout contentLayout, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // contentLayout is not looked up: it is the root itself, so this field and getRoot() are the
      // same object. A root that is not a LinearLayout throws ClassCastException here, after the
      // icon check but before the label check.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new IconLabelBinding2((LinearLayout) rootView, icon, contentLayout, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
