/*
 * Wraps an already inflated view whose ConstraintLayout root holds an image, title and subtitle
 * text views and a card view. bind uses the root itself as container, resolves the other four by
 * id, and throws on the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.AngelRoundRectView;

public final class RoundRectCardBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final ImageView image;

  public final TextView title;

  public final TextView subtitle;

  public final AngelRoundRectView card;

  private RoundRectCardBinding(ConstraintLayout rootView,
      ConstraintLayout container, ImageView image, TextView title,
      TextView subtitle, AngelRoundRectView card) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.card = card;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RoundRectCardBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast first and outside the lookups, so a root of another type throws ClassCastException
      // before any child is searched; container and getRoot() return the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.card;
      // The card must be an AngelRoundRectView; a view of another class under this id fails the
      // cast.
      AngelRoundRectView card = (AngelRoundRectView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      return new RoundRectCardBinding((ConstraintLayout) rootView, container, image, title,
          subtitle, card);
    }
    // If title and card are both absent, only title is named, because lookups stop at the first
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
