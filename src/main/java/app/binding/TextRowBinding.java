/*
 * Binds the text_row layout, giving typed access to five text views through fields whose names do
 * not all match their ids. inflate creates the layout and calls bind, which checks the ids in
 * order and throws at the first one missing. The root ConstraintLayout is returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * A returned binding always holds all five views, since only bind calls the private constructor
 * and only after every lookup succeeds.
 */
public final class TextRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView occupation;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private TextRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull TextView distance, @NonNull TextView occupation, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.age = age;
    this.distance = distance;
    this.occupation = occupation;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach; attachment, if any, happens through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // age is filled from the view with id attachIcon, and that view must be a TextView for this
      // assignment to hold.
      id = R.id.attachIcon;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.occupation;
      TextView occupation = ViewBindings.findChildViewById(rootView, id);
      if (occupation == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // title is filled from the view with id intro, not from an id named title.
      id = R.id.intro;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after the five lookups, so a non-ConstraintLayout root fails here.
      return new TextRowBinding((ConstraintLayout) rootView, age, distance, occupation, time, title);
    }
    // For example, if attachIcon and distance are found but occupation is not, id holds occupation
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
