/*
 * Binds an already inflated countdown card: a ConstraintLayout root holding a cover image, several
 * text views, a gift icon and a CountdownTimeView. Only bind is offered, so callers must inflate
 * or include the layout themselves and pass its root; TitleBarPageBinding does this for its
 * countdown_card child. bind looks up the ten children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance holds no null
 * view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.CountdownTimeView;

public final class CountdownCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView countdownActionText;

  @NonNull
  public final AppCompatTextView countdownSuffixText;

  @NonNull
  public final CountdownTimeView countdownTimer;

  @NonNull
  public final AppCompatTextView countdownTitleLabel;

  @NonNull
  public final AppCompatTextView countdownTitleText;

  @NonNull
  public final AppCompatTextView countdownUnitText;

  @NonNull
  public final AppCompatTextView countdownValueText;

  @NonNull
  public final AppCompatImageView giftIcon;

  @NonNull
  public final ShapeableImageView ivCountdownCover;

  @NonNull
  public final AppCompatTextView tvGiftNameTimeText;

  /**
   * Parameters arrive in the order bind looks the views up, which differs from the alphabetical
   * field order; many are AppCompatTextView, so passing two of them in swapped positions would
   * compile and silently mix up the fields.
   */
  private CountdownCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCountdownCover, @NonNull AppCompatTextView countdownTitleLabel,
      @NonNull AppCompatTextView countdownTitleText, @NonNull AppCompatTextView tvGiftNameTimeText,
      @NonNull AppCompatImageView giftIcon, @NonNull AppCompatTextView countdownActionText,
      @NonNull AppCompatTextView countdownValueText, @NonNull AppCompatTextView countdownUnitText,
      @NonNull CountdownTimeView countdownTimer, @NonNull AppCompatTextView countdownSuffixText) {
    this.rootView = rootView;
    this.ivCountdownCover = ivCountdownCover;
    this.countdownTitleLabel = countdownTitleLabel;
    this.countdownTitleText = countdownTitleText;
    this.tvGiftNameTimeText = tvGiftNameTimeText;
    this.giftIcon = giftIcon;
    this.countdownActionText = countdownActionText;
    this.countdownValueText = countdownValueText;
    this.countdownUnitText = countdownUnitText;
    this.countdownTimer = countdownTimer;
    this.countdownSuffixText = countdownSuffixText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownCardBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    // Labeled block: each failed lookup breaks out past the return, leaving id set to the failing
    // view's id for the error below.
    missingId: {
      // Each assignment to id precedes its lookup so the error names the right view; for example,
      // if countdown_timer is absent, the first eight lookups succeed and the message carries the
      // full resource name of countdown_timer.
      id = R.id.iv_countdown_cover;
      ShapeableImageView ivCountdownCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCountdownCover == null) {
        break missingId;
      }

      id = R.id.countdown_title_label;
      AppCompatTextView countdownTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (countdownTitleLabel == null) {
        break missingId;
      }

      id = R.id.countdown_title_text;
      AppCompatTextView countdownTitleText = ViewBindings.findChildViewById(rootView, id);
      if (countdownTitleText == null) {
        break missingId;
      }

      id = R.id.tv_gift_name_time_text;
      AppCompatTextView tvGiftNameTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNameTimeText == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      AppCompatImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.countdown_action_text;
      AppCompatTextView countdownActionText = ViewBindings.findChildViewById(rootView, id);
      if (countdownActionText == null) {
        break missingId;
      }

      id = R.id.countdown_value_text;
      AppCompatTextView countdownValueText = ViewBindings.findChildViewById(rootView, id);
      if (countdownValueText == null) {
        break missingId;
      }

      id = R.id.countdown_unit_text;
      AppCompatTextView countdownUnitText = ViewBindings.findChildViewById(rootView, id);
      if (countdownUnitText == null) {
        break missingId;
      }

      id = R.id.countdown_timer;
      // The generic lookup takes its target type from this declaration, so a view with this id but
      // of another class fails with ClassCastException rather than the missing-view exception.
      CountdownTimeView countdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimer == null) {
        break missingId;
      }

      id = R.id.countdown_suffix_text;
      AppCompatTextView countdownSuffixText = ViewBindings.findChildViewById(rootView, id);
      if (countdownSuffixText == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type surfaces as
      // ClassCastException only when the layout is otherwise complete.
      return new CountdownCardBinding((ConstraintLayout) rootView, ivCountdownCover,
          countdownTitleLabel, countdownTitleText, tvGiftNameTimeText, giftIcon,
          countdownActionText, countdownValueText, countdownUnitText, countdownTimer,
          countdownSuffixText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; this
    // point is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
