/*
 * Gives typed access to a ConstraintLayout-rooted layout with two images, a multi-image layout,
 * two spaces, a caption and an overlay. inflate produces the root and calls bind, which looks up
 * each child by id in a fixed order. The first absent id ends the lookups, and its resource name
 * is put into a thrown NullPointerException. When all are present, the root is cast and wrapped
 * together with them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.post.widget.PostImageMultiLayout;

public final class PostImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final PostImageMultiLayout multiImage;

  /**
   * The Space children are bound and required like the others even though a Space draws nothing,
   * so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Space spaceTwo;

  @NonNull
  public final TextView caption;

  @NonNull
  public final View overlay;

  private PostImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull PostImageMultiLayout multiImage,
      @NonNull Space spaceOne, @NonNull Space spaceTwo, @NonNull TextView caption,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.multiImage = multiImage;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.caption = caption;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only for layout parameters; with attachToRoot false the
    // inflated root is returned, and it is added to parent here only when attachToParent is true,
    // which then requires parent to be non-null.
    View root = inflater.inflate(2131559007, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostImageBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = 2131362919;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131362950;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131363469;
      PostImageMultiLayout multiImage = ViewBindings.findChildViewById(rootView, id);
      if (multiImage == null) {
        break missingId;
      }

      id = 2131363994;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = 2131363995;
      Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (spaceTwo == null) {
        break missingId;
      }

      id = 2131365109;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131365555;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child was found.
      return new PostImageBinding((ConstraintLayout) rootView, imageOne, imageTwo, multiImage,
          spaceOne, spaceTwo, caption, overlay);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
