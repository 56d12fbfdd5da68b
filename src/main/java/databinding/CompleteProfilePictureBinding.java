/*
 * Exposes the guide view and the PhotoEditDrag2Layout of a FrameLayout-rooted layout. inflate
 * creates that tree and passes it to bind. bind finds both views by id and returns a binding only
 * when both exist; otherwise it throws with the missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PhotoEditDrag2Layout;

/**
 * Binding for complete_profile_picture.xml, written from the views that its callers use.
 */
public final class CompleteProfilePictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View guideView;

  @NonNull
  public final PhotoEditDrag2Layout photoEditLayout;

  private CompleteProfilePictureBinding(@NonNull FrameLayout rootView, @NonNull View guideView, @NonNull PhotoEditDrag2Layout photoEditLayout) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.photoEditLayout = photoEditLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteProfilePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false, even when attaching, keeps the returned view the layout
    // root rather than the parent, which bind needs. The root is then added to the parent by hand.
    View root = inflater.inflate(R.layout.complete_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteProfilePictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_view;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      // Assigning the result to a PhotoEditDrag2Layout variable casts whatever view carries this
      // id. A different view class under this id fails here rather than later.
      id = R.id.photo_edit_layout;
      PhotoEditDrag2Layout photoEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so bind accepts only a view tree whose root is a
      // FrameLayout.
      return new CompleteProfilePictureBinding((FrameLayout) rootView, guideView, photoEditLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
