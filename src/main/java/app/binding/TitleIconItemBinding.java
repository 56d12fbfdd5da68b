/*
 * Binds a list item made of title text, an icon and subtitle text under a ConstraintLayout root.
 * inflate builds the view and passes it to bind. bind finds the three children in the order title,
 * icon, subtitle and throws with the name of the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleIconItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView titleText;

  public final ImageView iconImage;

  public final AppCompatTextView subtitleText;

  private TitleIconItemBinding(ConstraintLayout rootView, AppCompatTextView titleText,
      ImageView iconImage, AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TitleIconItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation uses parent only for layout params. When attachToParent is true the view is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(2131559150, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitleIconItemBinding bind(View rootView) {
    // A view that is not found breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.item_title_text;
      // Title and subtitle are cast to AppCompatTextView, so a plain TextView with these ids fails
      // the cast.
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.item_subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens last, after every child has been found.
      return new TitleIconItemBinding((ConstraintLayout) rootView, titleText, iconImage,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
