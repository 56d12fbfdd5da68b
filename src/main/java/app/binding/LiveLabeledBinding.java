/*
 * Binds a labelled image layout with a ConstraintLayout root: inflate creates the tree from one
 * layout resource and bind resolves eight required children, among them a LiveLabeledImageView,
 * two Space views and an overlay View. Fields are final and set once in the private constructor,
 * so an instance only exists when every lookup succeeded. The first child found missing stops bind
 * with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.LiveLabeledImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveLabeledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageBottom;

  /**
   * Typed as LiveLabeledImageView; whatever sits under its ID has to be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final LiveLabeledImageView liveImage;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final TextView caption;

  @NonNull
  public final View overlay;

  private LiveLabeledBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView imageTop, @NonNull ImageView imageBottom,
      @NonNull LiveLabeledImageView liveImage, @NonNull Space spaceStart, @NonNull Space spaceEnd,
      @NonNull TextView caption, @NonNull View overlay) {
    this.rootView = rootView;
    this.frame = frame;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.liveImage = liveImage;
    this.spaceStart = spaceStart;
    this.spaceEnd = spaceEnd;
    this.caption = caption;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false makes the call return the layout root for bind; attaching
   * afterwards through addView means parent is required when attachToParent is true.
   */
  @NonNull
  public static LiveLabeledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559008, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLabeledBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // id is overwritten before every lookup, so after a break it names exactly the view that came
    // back null.
    missingId: {
      id = 2131362633;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362919;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = 2131362950;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = 2131363239;
      LiveLabeledImageView liveImage = ViewBindings.findChildViewById(rootView, id);
      if (liveImage == null) {
        break missingId;
      }

      id = 2131363994;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      id = 2131363995;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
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

      // Worked case: if spaceStart (2131363994) and caption (2131365109) are both absent,
      // spaceStart is checked first and its ID is the one reported. The root cast requires a
      // ConstraintLayout.
      return new LiveLabeledBinding((ConstraintLayout) rootView, frame, imageTop, imageBottom,
          liveImage, spaceStart, spaceEnd, caption, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
