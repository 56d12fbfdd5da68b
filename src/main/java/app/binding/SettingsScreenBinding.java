/*
 * Binds the settings_screen layout under a ConstraintLayout root: two guidelines, two images, a
 * RadioGroup with two AppCompatRadioButtons, four ShadowRoundRectTextView buttons, a title, three
 * NotFontScaleTextView texts, four labels, three dividers and a TitleBarLayout. Both inflate
 * overloads reach bind, which resolves all twenty-three children one after another and only then
 * calls the private constructor. Several ids carry a settings_ prefix or differ from the field
 * names, so the mapping from id to field lives only in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowRoundRectTextView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same guideline_start id that ProfileScreenBinding binds to its guideline field.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * radioFirst and radioSecond are looked up directly from the root, separately from radioGroup;
   * bind does not check that they sit inside it.
   */
  @NonNull
  public final AppCompatRadioButton radioFirst;

  @NonNull
  public final AppCompatRadioButton radioSecond;

  /**
   * Looked up after both radio buttons; bind only requires that it exists.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The four button fields share the ShadowRoundRectTextView type and come from the ids
   * button_first to button_fourth.
   */
  @NonNull
  public final ShadowRoundRectTextView buttonFirst;

  /**
   * Read from settings_title_text, between buttonFirst and buttonSecond in lookup order.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ShadowRoundRectTextView buttonSecond;

  /**
   * Read from settings_text_second. The text fields are NotFontScaleTextView, unlike the plain
   * TextView titleText.
   */
  @NonNull
  public final NotFontScaleTextView textSecond;

  @NonNull
  public final ShadowRoundRectTextView buttonThird;

  @NonNull
  public final NotFontScaleTextView textThird;

  @NonNull
  public final ShadowRoundRectTextView buttonFourth;

  @NonNull
  public final NotFontScaleTextView textFourth;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Uses divider_three, the same id that ProfileScreenBinding binds as separatorBottom.
   */
  @NonNull
  public final View dividerThree;

  /**
   * Looked up last, so a missing title bar is detected only after every other view has been found.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Private, so instances come only from bind, once all twenty-three lookups have returned
   * non-null.
   */
  private SettingsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull AppCompatRadioButton radioFirst, @NonNull AppCompatRadioButton radioSecond,
      @NonNull RadioGroup radioGroup, @NonNull ShadowRoundRectTextView buttonFirst,
      @NonNull TextView titleText, @NonNull ShadowRoundRectTextView buttonSecond,
      @NonNull NotFontScaleTextView textSecond, @NonNull ShadowRoundRectTextView buttonThird,
      @NonNull NotFontScaleTextView textThird, @NonNull ShadowRoundRectTextView buttonFourth,
      @NonNull NotFontScaleTextView textFourth, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioGroup = radioGroup;
    this.buttonFirst = buttonFirst;
    this.titleText = titleText;
    this.buttonSecond = buttonSecond;
    this.textSecond = textSecond;
    this.buttonThird = buttonThird;
    this.textThird = textThird;
    this.buttonFourth = buttonFourth;
    this.textFourth = textFourth;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, LayoutInflater does not turn the root's layout_ attributes
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the settings_screen root rather than the parent,
    // which bind needs; the parent, if any, only shapes the LayoutParams. If attachToParent is
    // true and parent is null, NullPointerException is thrown at addView.
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScreenBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early on the first missing view. id always names the view being looked up,
    // and that is what the code after the block reports.
    missingId: {
      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // The image ids carry a settings_ prefix, so the image_first id used by ChildListItemBinding
      // would not match here.
      id = R.id.settings_image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.settings_image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // These two ids are camelCase, unlike the snake_case ids around them, and renaming either in
      // the layout must be matched here.
      id = R.id.radioFirst;
      AppCompatRadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.radioSecond;
      AppCompatRadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.button_first;
      ShadowRoundRectTextView buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.settings_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.button_second;
      ShadowRoundRectTextView buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.settings_text_second;
      NotFontScaleTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.button_third;
      ShadowRoundRectTextView buttonThird = ViewBindings.findChildViewById(rootView, id);
      if (buttonThird == null) {
        break missingId;
      }

      id = R.id.settings_text_third;
      NotFontScaleTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.button_fourth;
      ShadowRoundRectTextView buttonFourth = ViewBindings.findChildViewById(rootView, id);
      if (buttonFourth == null) {
        break missingId;
      }

      id = R.id.settings_text_fourth;
      NotFontScaleTextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.label_one;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      // labelTwo is read from text_view, so a layout that renames it to label_two would fail here
      // with text_view in the message.
      id = R.id.text_view;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The twenty-three arguments go in constructor order. The root cast throws
      // ClassCastException if bind was given a view that is not a ConstraintLayout.
      return new SettingsScreenBinding((ConstraintLayout) rootView, guidelineStart, guidelineEnd,
          imageFirst, imageSecond, radioFirst, radioSecond, radioGroup, buttonFirst, titleText,
          buttonSecond, textSecond, buttonThird, textThird, buttonFourth, textFourth, labelOne,
          labelTwo, labelThree, labelFour, dividerOne, dividerTwo, dividerThree, titleBar);
    }
    // Example: if divider_two is missing, id equals R.id.divider_two here and the message ends
    // with its package:id/divider_two name; divider_three and title_bar were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
