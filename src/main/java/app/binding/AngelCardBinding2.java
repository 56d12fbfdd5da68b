/*
 * Holds typed references to the children of a card layout whose root is a ConstraintLayout: an
 * ImageView, a TextView and an AngelRoundRectView. inflate builds the view tree, attaches it to
 * parent only when asked, then hands the root to bind; bind looks each child up by ID and either
 * returns a filled binding or throws. The constructor is private and only bind calls it, so a
 * binding exists only when all three children were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.AngelRoundRectView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AngelCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AngelRoundRectView roundRectView;

  private AngelCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView labelText, @NonNull AngelRoundRectView roundRectView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.roundRectView = roundRectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent = true needs a non-null parent, because parent.addView is called on it
   * directly; with a null parent only false works.
   */
  @NonNull
  public static AngelCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.angel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AngelCardBinding2 bind(@NonNull View rootView) {
    // Looks up every required child in order and reports the first missing one by its ID.
    int id;
    missingId: {
      id = R.id.card_icon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.card_label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.round_rect_view;
      AngelRoundRectView roundRectView = (AngelRoundRectView) ViewBindings.findChildViewById(rootView, id);
      if (roundRectView == null) {
        break missingId;
      }

      return new AngelCardBinding2((ConstraintLayout) rootView, iconImage, labelText,
          roundRectView);
    }
    // id still holds the ID whose lookup failed, e.g. R.id.round_rect_view when the icon and label
    // were found, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
