/*
 * Binds the page_layout_b layout to one object holding 61 typed child views plus the root
 * ConstraintLayout. Both inflate overloads lead to bind, which looks up each child by ID in a
 * fixed order. The first lookup that returns null ends the search with a NullPointerException
 * naming that ID. The root is cast and the private constructor is called only after every lookup
 * succeeds, so a returned instance never has a null field. Several fields are bound to IDs whose
 * names differ from the field names, and some are typed as plain View, so callers cast those
 * themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.user.widget.MultiOptionSelectView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PageLayoutBinding2 implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind fills it by casting the view it was given,
   * not by a child lookup.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Filled from the view whose ID is app_bar_header.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView badgeText;

  /**
   * Filled from the view whose ID is btn_limit_off and cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout topFrame;

  /**
   * Filled from the view whose ID is btn_limit_on.
   */
  @NonNull
  public final FrameLayout middleFrame;

  /**
   * Filled from the view whose ID is btn_all_settings.
   */
  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView introText;

  /**
   * One of seven fields of the library type NotFontScaleTextView. bind casts each to that type, so
   * a plain TextView at that ID raises ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final NotFontScaleTextView primaryNumberText;

  @NonNull
  public final NotFontScaleTextView secondaryNumberText;

  @NonNull
  public final NotFontScaleTextView tertiaryNumberText;

  @NonNull
  public final NotFontScaleTextView quaternaryNumberText;

  @NonNull
  public final NotFontScaleTextView quinaryNumberText;

  @NonNull
  public final TextView smallText;

  @NonNull
  public final TextView mediumText;

  @NonNull
  public final TextView largeText;

  @NonNull
  public final NotFontScaleTextView notedNumberText;

  @NonNull
  public final NotFontScaleTextView unscaledText;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final PageLoadingStatusView loadingStatusView;

  @NonNull
  public final MultiOptionSelectView firstOptionView;

  @NonNull
  public final MultiOptionSelectView secondOptionView;

  @NonNull
  public final MultiOptionSelectView thirdOptionView;

  /**
   * Filled from the view whose ID is divider, kept as a plain View without any cast.
   */
  @NonNull
  public final View dividerView;

  /**
   * Filled from the view whose ID is simple_title_bar.
   */
  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Filled from the view whose ID is quaternary_text_input. It is typed only as View, so any
   * subtype methods need a cast by the caller.
   */
  @NonNull
  public final View preferenceSetting;

  /**
   * Filled from the view whose ID is height_range_container, as a plain View.
   */
  @NonNull
  public final View allSettings;

  /**
   * Filled from the view whose ID is primary_dropdown_trigger.
   */
  @NonNull
  public final View constellationTrigger;

  /**
   * Filled from the view whose ID is secondary_dropdown_trigger.
   */
  @NonNull
  public final View hometownTrigger;

  /**
   * Filled from the view whose ID is range_container, typed as a plain View.
   */
  @NonNull
  public final View confirmButton;

  /**
   * Private, so bind is the only way to build an instance. bind guarantees that every argument is
   * non-null before this runs, and each one is stored as given.
   */
  private PageLayoutBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout actionLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView hintText, @NonNull TextView errorText,
      @NonNull TextView counterText, @NonNull TextView summaryText, @NonNull TextView detailText,
      @NonNull TextView buttonText, @NonNull TextView linkText, @NonNull TextView badgeText,
      @NonNull FrameLayout topFrame, @NonNull FrameLayout middleFrame,
      @NonNull FrameLayout bottomFrame, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive,
      @NonNull ImageView iconSix, @NonNull ImageView iconSeven, @NonNull ImageView iconEight,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow,
      @NonNull LinearLayout fifthRow, @NonNull LinearLayout sixthRow,
      @NonNull NestedScrollView scrollView, @NonNull SwitchCompat toggleSwitch,
      @NonNull TextView headingText, @NonNull TextView introText,
      @NonNull NotFontScaleTextView primaryNumberText,
      @NonNull NotFontScaleTextView secondaryNumberText,
      @NonNull NotFontScaleTextView tertiaryNumberText,
      @NonNull NotFontScaleTextView quaternaryNumberText,
      @NonNull NotFontScaleTextView quinaryNumberText, @NonNull TextView smallText,
      @NonNull TextView mediumText, @NonNull TextView largeText,
      @NonNull NotFontScaleTextView notedNumberText, @NonNull NotFontScaleTextView unscaledText,
      @NonNull TextView footnoteText, @NonNull PageLoadingStatusView loadingStatusView,
      @NonNull MultiOptionSelectView firstOptionView,
      @NonNull MultiOptionSelectView secondOptionView,
      @NonNull MultiOptionSelectView thirdOptionView, @NonNull View dividerView,
      @NonNull TitleBarLayout titleBar, @NonNull View preferenceSetting,
      @NonNull View allSettings, @NonNull View constellationTrigger,
      @NonNull View hometownTrigger, @NonNull View confirmButton) {
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.counterText = counterText;
    this.summaryText = summaryText;
    this.detailText = detailText;
    this.buttonText = buttonText;
    this.linkText = linkText;
    this.badgeText = badgeText;
    this.topFrame = topFrame;
    this.middleFrame = middleFrame;
    this.bottomFrame = bottomFrame;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.scrollView = scrollView;
    this.toggleSwitch = toggleSwitch;
    this.headingText = headingText;
    this.introText = introText;
    this.primaryNumberText = primaryNumberText;
    this.secondaryNumberText = secondaryNumberText;
    this.tertiaryNumberText = tertiaryNumberText;
    this.quaternaryNumberText = quaternaryNumberText;
    this.quinaryNumberText = quinaryNumberText;
    this.smallText = smallText;
    this.mediumText = mediumText;
    this.largeText = largeText;
    this.notedNumberText = notedNumberText;
    this.unscaledText = unscaledText;
    this.footnoteText = footnoteText;
    this.loadingStatusView = loadingStatusView;
    this.firstOptionView = firstOptionView;
    this.secondOptionView = secondOptionView;
    this.thirdOptionView = thirdOptionView;
    this.dividerView = dividerView;
    this.titleBar = titleBar;
    this.preferenceSetting = preferenceSetting;
    this.allSettings = allSettings;
    this.constellationTrigger = constellationTrigger;
    this.hometownTrigger = hometownTrigger;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which is the view to add to a window
    // or container.
    return rootLayout;
  }

  @NonNull
  public static PageLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflated root gets no layout parameters from a
    // container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root. Attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.page_layout_b, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise the addView call throws
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLayoutBinding2 bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID that came back null. That
    // makes it the ID reported in the exception.
    int id;
    // Every failed lookup breaks out of this block. The code after the block is reached only when
    // a view was missing, because success returns from inside.
    missingId: {
      // Lookups run strictly in this order. If several views are missing, only the first one in
      // this sequence is reported. For example, if both body_layout and icon_one are absent, the
      // message names body_layout.
      id = R.id.app_bar_header;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.action_layout;
      ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The thirteen TextView lookups from here through badge_text follow the same pattern. A view
      // of another type at one of these IDs causes a ClassCastException at the cast.
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The three FrameLayout fields take IDs named btn_limit_off, btn_limit_on and
      // btn_all_settings, in that order. Reordering these lines changes only which missing ID is
      // reported first.
      id = R.id.btn_limit_off;
      FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.btn_limit_on;
      FrameLayout middleFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (middleFrame == null) {
        break missingId;
      }

      id = R.id.btn_all_settings;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      // Eight ImageView lookups, icon_one through icon_eight, each filling the field of matching
      // ordinal.
      id = R.id.icon_one;
      ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_four;
      ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.icon_five;
      ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.icon_six;
      ImageView iconSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.icon_seven;
      ImageView iconSeven = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = R.id.icon_eight;
      ImageView iconEight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconEight == null) {
        break missingId;
      }

      // Six LinearLayout rows, first_row through sixth_row, looked up one after another.
      id = R.id.first_row;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      LinearLayout fourthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.fifth_row;
      LinearLayout fifthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.sixth_row;
      LinearLayout sixthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      // The scroll container and the switch are looked up beneath the root like every other view.
      // Views nested inside the scroll container are therefore still found from rootView.
      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchCompat toggleSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TextView headingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextView introText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      // The five numbered NotFontScaleTextView lookups run in primary-to-quinary order.
      id = R.id.primary_number_text;
      NotFontScaleTextView primaryNumberText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryNumberText == null) {
        break missingId;
      }

      id = R.id.secondary_number_text;
      NotFontScaleTextView secondaryNumberText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryNumberText == null) {
        break missingId;
      }

      id = R.id.tertiary_number_text;
      NotFontScaleTextView tertiaryNumberText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryNumberText == null) {
        break missingId;
      }

      id = R.id.quaternary_number_text;
      NotFontScaleTextView quaternaryNumberText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (quaternaryNumberText == null) {
        break missingId;
      }

      id = R.id.quinary_number_text;
      NotFontScaleTextView quinaryNumberText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (quinaryNumberText == null) {
        break missingId;
      }

      id = R.id.small_text;
      TextView smallText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smallText == null) {
        break missingId;
      }

      id = R.id.medium_text;
      TextView mediumText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mediumText == null) {
        break missingId;
      }

      id = R.id.large_text;
      TextView largeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (largeText == null) {
        break missingId;
      }

      // noted_number_text and unscaled_text are two more NotFontScaleTextView lookups, placed
      // after the three plain size texts.
      id = R.id.noted_number_text;
      NotFontScaleTextView notedNumberText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (notedNumberText == null) {
        break missingId;
      }

      id = R.id.unscaled_text;
      NotFontScaleTextView unscaledText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (unscaledText == null) {
        break missingId;
      }

      id = R.id.footnote_text;
      TextView footnoteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // Custom view types from the app follow. Each cast requires that the view at the ID is that
      // class or a subclass.
      id = R.id.loading_status_view;
      PageLoadingStatusView loadingStatusView = (PageLoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (loadingStatusView == null) {
        break missingId;
      }

      id = R.id.first_option_view;
      MultiOptionSelectView firstOptionView = (MultiOptionSelectView) ViewBindings.findChildViewById(rootView, id);
      if (firstOptionView == null) {
        break missingId;
      }

      id = R.id.second_option_view;
      MultiOptionSelectView secondOptionView = (MultiOptionSelectView) ViewBindings.findChildViewById(rootView, id);
      if (secondOptionView == null) {
        break missingId;
      }

      id = R.id.third_option_view;
      MultiOptionSelectView thirdOptionView = (MultiOptionSelectView) ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionView == null) {
        break missingId;
      }

      // The divider is fetched without a cast, so any view type at this ID is accepted.
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The title bar is cast to TitleBarLayout. The five lookups after it are uncast plain Views.
      id = R.id.simple_title_bar;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The remaining five IDs map to fields whose names differ from the ID names. For example,
      // range_container fills confirmButton. Keep this mapping in mind when changing either the
      // layout or the field.
      id = R.id.quaternary_text_input;
      View preferenceSetting = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSetting == null) {
        break missingId;
      }

      id = R.id.height_range_container;
      View allSettings = ViewBindings.findChildViewById(rootView, id);
      if (allSettings == null) {
        break missingId;
      }

      id = R.id.primary_dropdown_trigger;
      View constellationTrigger = ViewBindings.findChildViewById(rootView, id);
      if (constellationTrigger == null) {
        break missingId;
      }

      id = R.id.secondary_dropdown_trigger;
      View hometownTrigger = ViewBindings.findChildViewById(rootView, id);
      if (hometownTrigger == null) {
        break missingId;
      }

      id = R.id.range_container;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root cast happens only after all 61 child lookups succeed. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException only when no child is missing.
      return new PageLayoutBinding2((ConstraintLayout) rootView, headerLayout, bodyLayout,
          footerLayout, actionLayout, contentLayout, titleText, subtitleText, captionText,
          labelText, valueText, hintText, errorText, counterText, summaryText, detailText,
          buttonText, linkText, badgeText, topFrame, middleFrame, bottomFrame, iconOne, iconTwo,
          iconThree, iconFour, iconFive, iconSix, iconSeven, iconEight, firstRow, secondRow,
          thirdRow, fourthRow, fifthRow, sixthRow, scrollView, toggleSwitch, headingText,
          introText, primaryNumberText, secondaryNumberText, tertiaryNumberText,
          quaternaryNumberText, quinaryNumberText, smallText, mediumText, largeText,
          notedNumberText, unscaledText, footnoteText, loadingStatusView, firstOptionView,
          secondOptionView, thirdOptionView, dividerView, titleBar, preferenceSetting, allSettings,
          constellationTrigger, hometownTrigger, confirmButton);
    }
    // getResourceName converts the last tried ID into its package:type/entry name for the message.
    // The exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
