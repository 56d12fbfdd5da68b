/*
 * Inflates or wraps the picture step of the sign-up flow and exposes its location tip view and its
 * PhotoEditDragLayout over a FrameLayout root. The inflate overloads produce a root view and hand
 * it to bind. bind resolves location_tip first, then photo_edit_layout, and builds the binding
 * only when both exist.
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
import com.zendator.galnoto.views.PhotoEditDragLayout;

/**
 * Binding for sign_up_complete_info_picture.xml, written from the views that its callers use.
 */
public final class SignUpCompleteInfoPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View locationTip;

  @NonNull
  public final PhotoEditDragLayout photoEditLayout;

  private SignUpCompleteInfoPictureBinding(@NonNull FrameLayout rootView, @NonNull View locationTip, @NonNull PhotoEditDragLayout photoEditLayout) {
    this.rootView = rootView;
    this.locationTip = locationTip;
    this.photoEditLayout = photoEditLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpCompleteInfoPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpCompleteInfoPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params. When
    // attachToParent is true, addView then puts the view in place before binding.
    View root = inflater.inflate(R.layout.sign_up_complete_info_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpCompleteInfoPictureBinding bind(@NonNull View rootView) {
    int id;
    // A null from findChildViewById breaks out with id still naming that lookup. For example, an
    // absent photo_edit_layout makes the exception report photo_edit_layout, not location_tip.
    missingId: {
      id = R.id.location_tip;
      View locationTip = ViewBindings.findChildViewById(rootView, id);
      if (locationTip == null) {
        break missingId;
      }

      id = R.id.photo_edit_layout;
      PhotoEditDragLayout photoEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditLayout == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The FrameLayout cast ties the layout's root tag
      // to this class.
      return new SignUpCompleteInfoPictureBinding((FrameLayout) rootView, locationTip, photoEditLayout);
    }
    // The ID resolved here is the one left in id at the break, which is the first view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
