/*
 * Inflates or binds a screen with a ConstraintLayout root that holds a guideline, a space, an
 * image, a text view, a RecyclerView, a loading status view and a separator view, and keeps direct
 * references to each. inflate creates the tree and delegates to bind. bind checks the seven
 * children in the order listed and throws on the first missing one, reporting its resource name.
 * Even layout helpers such as the guideline and the space must be present, because none of the
 * lookups are optional.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.views.PageLoadingStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Space space;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageLoadingStatusView statusView;

  @NonNull
  public final View separator;

  private LoadingListBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull Space space, @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull RecyclerView recyclerView, @NonNull PageLoadingStatusView statusView,
      @NonNull View separator) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.space = space;
    this.imageView = imageView;
    this.textView = textView;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the optional addView below does that, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(2131558617, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so the code after the block can name whichever child
      // was absent.
      id = 2131362699;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362707;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131363416;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363420;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363959;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365743;
      PageLoadingStatusView statusView = (PageLoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = 2131365851;
      // There is no cast here, so any View subclass carrying this id fills the separator field.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A root of another type throws
      // ClassCastException here.
      return new LoadingListBinding((ConstraintLayout) rootView, guideline, space, imageView,
          textView, recyclerView, statusView, separator);
    }
    // This line is reached only by a break, so id is the last one tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
