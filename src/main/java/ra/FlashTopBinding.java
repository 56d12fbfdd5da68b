/*
 * Wraps an inflated flash_top layout and binds six views under its FrameLayout root. These are
 * four TextViews for time, location, education and company, a plain View named content_view, and
 * an ImageView named ivPhoto. Both inflate overloads hand the new root to bind, which resolves the
 * ids in field order and throws a NullPointerException with the resource name of the first one it
 * cannot find. Any binding that is returned therefore carries all six views.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for flash_top.xml, written from the views that its callers use.
 */
public final class FlashTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvCompany;

  /**
   * Held as a plain View, so any widget carrying content_view in the layout is accepted, and
   * callers needing more must cast.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Private, so only bind constructs instances, after each argument has been checked for null.
   */
  private FlashTopBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvLocation, @NonNull TextView tvEducation, @NonNull TextView tvCompany, @NonNull View contentView, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvLocation = tvLocation;
    this.tvEducation = tvEducation;
    this.tvCompany = tvCompany;
    this.contentView = contentView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly: parent, when given, only provides layout params, and
    // attaching happens below only if asked.
    View root = inflater.inflate(R.layout.flash_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvTime and tvLocation use camelCase ids while the next three use underscores. Each lookup
      // must name the id exactly as the layout declares it.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_education;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // ivPhoto is the last lookup. If it alone is missing, the other five have already been found
      // and are discarded when the exception is thrown.
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FlashTopBinding((FrameLayout) rootView, tvTime, tvLocation, tvEducation, tvCompany, contentView, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
