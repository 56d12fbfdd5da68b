/*
 * Binds the sign_up_complete_info_location layout: a FrameLayout root with nine children, five
 * held as plain View and four as TextView. inflate builds the tree and passes it to bind, which
 * searches the ids in declaration order and throws naming the first missing one. A constructed
 * binding therefore always has all nine fields set.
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

/**
 * Binding for sign_up_complete_info_location.xml, written from the views that its callers use.
 */
public final class SignUpCompleteInfoLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite the name, imageView is typed as View, so image-specific calls need a cast by the
   * caller.
   */
  @NonNull
  public final View imageView;

  /**
   * btnLocate, layoutLocation, btnOpenLocation and groupPermissionGuide are also plain View
   * fields, so any layout view class satisfies them.
   */
  @NonNull
  public final View btnLocate;

  @NonNull
  public final View layoutLocation;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvManualSelect;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final View btnOpenLocation;

  /**
   * R.id.tvTitle is the same id other bindings use. Lookup is limited to this root, so the shared
   * id is resolved within this layout only.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View groupPermissionGuide;

  private SignUpCompleteInfoLocationBinding(@NonNull FrameLayout rootView, @NonNull View imageView, @NonNull View btnLocate, @NonNull View layoutLocation, @NonNull TextView tvLocation, @NonNull TextView tvManualSelect, @NonNull TextView tvSkip, @NonNull View btnOpenLocation, @NonNull TextView tvTitle, @NonNull View groupPermissionGuide) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.btnLocate = btnLocate;
    this.layoutLocation = layoutLocation;
    this.tvLocation = tvLocation;
    this.tvManualSelect = tvManualSelect;
    this.tvSkip = tvSkip;
    this.btnOpenLocation = btnOpenLocation;
    this.tvTitle = tvTitle;
    this.groupPermissionGuide = groupPermissionGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpCompleteInfoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpCompleteInfoLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the parent only supplies layout params; addView below attaches and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_up_complete_info_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpCompleteInfoLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // imageView, btnLocate, tvLocation and tvTitle use camelCase ids while the others use
      // underscores, so each must match the layout's spelling exactly.
      id = R.id.imageView;
      View imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.btnLocate;
      View btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.layout_location;
      View layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      // tvLocation is cast to TextView at this assignment; a view of another class under this id
      // throws ClassCastException.
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_manual_select;
      TextView tvManualSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvManualSelect == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.btn_open_location;
      View btnOpenLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLocation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.group_permission_guide;
      View groupPermissionGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupPermissionGuide == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; the cast requires a FrameLayout root.
      return new SignUpCompleteInfoLocationBinding((FrameLayout) rootView, imageView, btnLocate, layoutLocation, tvLocation, tvManualSelect, tvSkip, btnOpenLocation, tvTitle, groupPermissionGuide);
    }
    // Example: if tv_skip is absent, id holds R.id.tv_skip and the lookups for btn_open_location,
    // tvTitle and group_permission_guide never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
