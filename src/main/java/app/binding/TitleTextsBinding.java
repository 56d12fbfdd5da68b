/*
 * Binds an existing view tree whose root ConstraintLayout holds three NotFontScaleTextView and two
 * AppCompatTextView children. Unlike the other bindings it offers only bind, so the caller
 * inflates the layout elsewhere and passes the root in. The root is stored twice: as rootView for
 * getRoot and as the public contentLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;

public final class TitleTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotFontScaleTextView firstText;

  @NonNull
  public final NotFontScaleTextView secondText;

  @NonNull
  public final NotFontScaleTextView thirdText;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * contentLayout comes second in the parameters but is assigned last; both it and rootView
   * receive the same object from bind.
   */
  private TitleTextsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull NotFontScaleTextView firstText,
      @NonNull NotFontScaleTextView secondText, @NonNull NotFontScaleTextView thirdText,
      @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView secondLabel) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleTextsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast directly instead of being searched for, because findChildViewById looks
      // only below rootView and would not return the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException before any child lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // As in the other bind methods, id is set before the lookup so a failed search leaves it
      // naming this view; for example, a missing firstText is reported by the name for 2131365254.
      id = 2131365254;
      NotFontScaleTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131365255;
      NotFontScaleTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131365257;
      NotFontScaleTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131365258;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131365259;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      return new TitleTextsBinding((ConstraintLayout) rootView, contentLayout, firstText, secondText,
          thirdText, firstLabel, secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
