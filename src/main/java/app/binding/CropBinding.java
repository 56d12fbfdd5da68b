/*
 * Wraps a layout whose root ConstraintLayout doubles as contentLayout and gives typed access to
 * its guideline, spacer, three image views, title text and UCropView. Only bind is offered, so the
 * caller must inflate or obtain the root view first and pass it in. Lookups run in field order and
 * stop at the first absent id, which is then reported by its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.lib.crop.view.UCropView;
import com.zendator.galnoto.R;

/**
 * Every field is set once by the private constructor, so a returned binding always holds all eight
 * views.
 */
public final class CropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Space space;

  @NonNull
  public final ImageView start;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final ImageView tv;

  @NonNull
  public final TextView title;

  @NonNull
  public final UCropView ucrop;

  private CropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline,
      @NonNull Space space, @NonNull ImageView start, @NonNull ImageView stop,
      @NonNull ImageView tv, @NonNull TextView title, @NonNull UCropView ucrop) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.space = space;
    this.start = start;
    this.stop = stop;
    this.tv = tv;
    this.title = title;
    this.ucrop = ucrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // contentLayout is the root itself, cast before any lookup. A root that is not a
      // ConstraintLayout therefore fails here with a ClassCastException before any id is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // The field tv holds an ImageView, because that is the type this lookup requests.
      id = R.id.tv;
      ImageView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ucrop;
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      // rootView and contentLayout end up as the same object, so getRoot and contentLayout return
      // one view.
      return new CropBinding((ConstraintLayout) rootView, contentLayout, guideline, space, start,
          stop, tv, title, ucrop);
    }
    // id names the lookup that broke out. For example, a layout lacking ucrop passes the first six
    // checks and is reported by the ucrop resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
