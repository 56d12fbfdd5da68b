/*
 * Binds the fragment_sign_up_picture2 layout. inflate creates it, then bind looks up the guide
 * view, the PhotoEditDragLayout and two text views under the root and passes them with the root to
 * the private constructor. Any lookup that finds nothing stops binding and throws a
 * NullPointerException with that id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PhotoEditDragLayout;

/**
 * Binding for fragment_sign_up_picture2.xml, written from the views that its callers use.
 */
public final class FragmentSignUpPicture2Binding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to it; a layout whose root is another class
   * fails with ClassCastException in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View guideView;

  @NonNull
  public final PhotoEditDragLayout photoEditLayout;

  @NonNull
  public final TextView photoCountText;

  @NonNull
  public final TextView hintText;

  private FragmentSignUpPicture2Binding(@NonNull FrameLayout rootView, @NonNull View guideView, @NonNull PhotoEditDragLayout photoEditLayout, @NonNull TextView photoCountText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.photoEditLayout = photoEditLayout;
    this.photoCountText = photoCountText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpPicture2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpPicture2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up_picture2, parent, false);
    if (attachToParent) {
      // Runs before bind, so the view is already inside parent even if bind later throws for a
      // missing id.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpPicture2Binding bind(@NonNull View rootView) {
    // Lookups run in the order written and stop at the first miss, so the error names only the
    // earliest missing view. For example, it reports photo_count_text even if hintText is also
    // absent.
    int id;
    missingId: {
      id = R.id.guide_view;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.photo_edit_layout;
      PhotoEditDragLayout photoEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditLayout == null) {
        break missingId;
      }

      id = R.id.photo_count_text;
      TextView photoCountText = ViewBindings.findChildViewById(rootView, id);
      if (photoCountText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new FragmentSignUpPicture2Binding((FrameLayout) rootView, guideView, photoEditLayout, photoCountText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
