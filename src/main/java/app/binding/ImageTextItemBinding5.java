/*
 * Wraps the image_text_item5 layout, a ConstraintLayout holding two image, title and value groups.
 * inflate creates the layout detached, attaches it on request, and passes it to bind. bind fetches
 * six children by id in order and throws a NullPointerException naming the first one missing.
 * Several fields are filled from ids whose names differ from the field names, so the mapping in
 * bind is the reference.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView firstImageView;

  /**
   * firstTitleText and firstValueText are filled from the ids leftTitleText and leftValueText.
   */
  @NonNull
  public final AppCompatTextView firstTitleText;

  @NonNull
  public final AppCompatTextView firstValueText;

  @NonNull
  public final AppCompatImageView secondImageView;

  /**
   * Filled from the view with id rightTitleText.
   */
  @NonNull
  public final AppCompatTextView secondTitleText;

  /**
   * Filled from the view with id detailText.
   */
  @NonNull
  public final AppCompatTextView secondValueText;

  /**
   * Both images come before the texts in parameter order, unlike the field order, and bind passes
   * its arguments in this order.
   */
  private ImageTextItemBinding5(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView firstImageView, @NonNull AppCompatImageView secondImageView,
      @NonNull AppCompatTextView firstTitleText, @NonNull AppCompatTextView firstValueText,
      @NonNull AppCompatTextView secondTitleText, @NonNull AppCompatTextView secondValueText) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.firstTitleText = firstTitleText;
    this.firstValueText = firstValueText;
    this.secondTitleText = secondTitleText;
    this.secondValueText = secondValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-generated layout params and stays unattached.
   */
  @NonNull
  public static ImageTextItemBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params without the inflater attaching the root, so the
    // returned view is the layout root.
    View root = inflater.inflate(R.layout.image_text_item5, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding5 bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // Images are fetched first. A layout missing only rightTitleText fails on the fifth lookup,
      // after four succeed.
      id = R.id.firstImageView;
      AppCompatImageView firstImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      AppCompatImageView secondImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.leftTitleText;
      AppCompatTextView firstTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTitleText == null) {
        break missingId;
      }

      id = R.id.leftValueText;
      AppCompatTextView firstValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstValueText == null) {
        break missingId;
      }

      id = R.id.rightTitleText;
      AppCompatTextView secondTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      AppCompatTextView secondValueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValueText == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after all six children are found, so a wrong root type
      // surfaces as ClassCastException only in an otherwise complete layout.
      return new ImageTextItemBinding5((ConstraintLayout) rootView, firstImageView, secondImageView, firstTitleText, firstValueText, secondTitleText, secondValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
