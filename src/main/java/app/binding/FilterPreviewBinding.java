/*
 * Binds an already inflated filter preview layout whose root is a ConstraintLayout, exposing an
 * ImageFilterView, two image views, a LinearLayout and two text views. Only bind is offered, so
 * callers supply the root; bind looks the six children up in order and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class FilterPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView filterImageView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  /**
   * The first parameter, named imageView, is the view found under image_view3 and is stored in the
   * imageView3 field; parameter order follows bind's lookup order, not field order.
   */
  private FilterPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageView8,
      @NonNull ImageFilterView filterImageView, @NonNull LinearLayout linearLayout2,
      @NonNull TextView textView, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.filterImageView = filterImageView;
    this.imageView3 = imageView;
    this.imageView8 = imageView8;
    this.linearLayout2 = linearLayout2;
    this.textView = textView;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPreviewBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so the failure path below reports the first absent view;
      // lookups cover the root's descendants only.
      id = R.id.image_view3;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.filter_image_view;
      ImageFilterView filterImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleText;
      // textView3 is taken from the child with id titleText, so it refers to whatever view carries
      // that id in this layout.
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new FilterPreviewBinding((ConstraintLayout) rootView, imageView, imageView8,
          filterImageView, linearLayout2, textView, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
