/*
 * Binds the like_week_report layout: inflate builds the root, and bind looks up 74 views under it
 * by ID in a fixed order and keeps them in final fields beside the FrameLayout root. The first ID
 * that is not found stops bind with a NullPointerException that names it, so a constructed binding
 * never holds a null view. Each lookup is assigned to a local of the field's type, so a view of an
 * unrelated class under that ID fails with ClassCastException, while the fields typed as plain
 * View accept any view class.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.user.privatra.widget.SoulMBTIMultiBarView;
import com.zendator.galnoto.user.widget.ActiveTimeChartView;
import com.zendator.galnoto.user.widget.ConstellationFanChartView;
import com.zendator.galnoto.views.PageLoadingStatusView;

/**
 * Binding for like_week_report.xml, written from the views that its callers use.
 */
public final class LikeWeekReportBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; bind casts it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be an ImageView or a subclass, since bind assigns the lookup to an ImageView local.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Found under R.id.complete_info_text; the snake-case ID differs from the field name.
   */
  @NonNull
  public final TextView completeInfoText;

  /**
   * Must be the androidx NestedScrollView or a subclass, not the platform ScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Found under R.id.anchor_view; as a plain View it may be any view class.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final View titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Must be the app's PageLoadingStatusView class or a subclass, found under R.id.loading_view.
   */
  @NonNull
  public final PageLoadingStatusView loadingView;

  @NonNull
  public final View emptyView;

  /**
   * Found under R.id.page_background and held as a plain View.
   */
  @NonNull
  public final View pageBackground;

  /**
   * Found under R.id.liked_num_group; as a plain View it may be a group or a single view.
   */
  @NonNull
  public final View likedNumGroup;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView likedNumText;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Found under R.id.lock_layout and held as a plain View, so any layout class fits.
   */
  @NonNull
  public final View lockLayout;

  @NonNull
  public final View headerSpacer;

  @NonNull
  public final TextView avatarTagText;

  /**
   * Held as a plain View and may be any view class, while avatarTagText must be a TextView.
   */
  @NonNull
  public final View avatarTagPlaceholder;

  @NonNull
  public final View avatarBorder;

  /**
   * Found under R.id.time_range_text; the second and third ranges are looked up near the end of
   * bind.
   */
  @NonNull
  public final TextView timeRangeText;

  @NonNull
  public final View qualityLayout;

  @NonNull
  public final TextView constellTitleText;

  @NonNull
  public final View constellLayout;

  @NonNull
  public final View constellDivider;

  /**
   * Must be a ConstellationFanChartView or a subclass, found under R.id.constell_chart.
   */
  @NonNull
  public final ConstellationFanChartView constellChart;

  @NonNull
  public final TextView constellWordsText;

  @NonNull
  public final TextView mbtiTitleText;

  /**
   * Must be a SoulMBTIMultiBarView or a subclass, found under R.id.mbti_bar_view.
   */
  @NonNull
  public final SoulMBTIMultiBarView mbtiBarView;

  @NonNull
  public final TextView mbtiWordsText;

  @NonNull
  public final TextView matchProgressTitleText;

  @NonNull
  public final TextView likeEffectiveText;

  @NonNull
  public final TextView friendEffectiveText;

  @NonNull
  public final TextView callEffectiveText;

  @NonNull
  public final TextView emojiNumText;

  @NonNull
  public final TextView firstNumText;

  @NonNull
  public final TextView matchProgressWordsText;

  @NonNull
  public final View matchEfficiencyLayout;

  @NonNull
  public final TextView matchEfficiencyWordsText;

  @NonNull
  public final TextView matchEfficiencyContent;

  /**
   * Found under R.id.fourth_step_layout; the fourth step has percent and hours texts but no start
   * or end labels, unlike the first three.
   */
  @NonNull
  public final View fourthStepLayout;

  @NonNull
  public final TextView fourthPercentText;

  @NonNull
  public final TextView fourthHoursText;

  @NonNull
  public final TextView firstStartLabel;

  @NonNull
  public final TextView firstEndLabel;

  @NonNull
  public final TextView secondStartLabel;

  @NonNull
  public final TextView secondEndLabel;

  @NonNull
  public final TextView thirdStartLabel;

  @NonNull
  public final TextView thirdEndLabel;

  @NonNull
  public final TextView firstPercentText;

  @NonNull
  public final TextView secondPercentText;

  @NonNull
  public final TextView thirdPercentText;

  @NonNull
  public final TextView firstHoursText;

  @NonNull
  public final TextView secondHoursText;

  @NonNull
  public final TextView thirdHoursText;

  @NonNull
  public final TextView exchangeNumText;

  @NonNull
  public final TextView exchangeDayText;

  @NonNull
  public final TextView exchangeLengthText;

  @NonNull
  public final TextView interactionWordsText;

  /**
   * Must be an ActiveTimeChartView or a subclass, found under R.id.active_time_chart.
   */
  @NonNull
  public final ActiveTimeChartView activeTimeChart;

  @NonNull
  public final TextView activeTimeUserLabel;

  @NonNull
  public final TextView activeTimeFriendLabel;

  @NonNull
  public final TextView activeTimeWordsText;

  @NonNull
  public final TextView secondTimeRangeText;

  @NonNull
  public final TextView thirdTimeRangeText;

  @NonNull
  public final View dailyLayout;

  @NonNull
  public final View mostLikeYouLayout;

  @NonNull
  public final View bestMatchLayout;

  @NonNull
  public final View occupationLayout;

  /**
   * The three quality items must be ConstraintLayouts, unlike qualityLayout, which may be any
   * view.
   */
  @NonNull
  public final ConstraintLayout firstQualityItem;

  @NonNull
  public final ConstraintLayout secondQualityItem;

  @NonNull
  public final ConstraintLayout thirdQualityItem;

  @NonNull
  public final View mbtiLayout;

  @NonNull
  public final View matchProgressLayout;

  @NonNull
  public final View interactionLayout;

  @NonNull
  public final View activeTimeLayout;

  /**
   * Only bind calls this, after all 74 lookups succeed, passing the views in the order the fields
   * are declared.
   */
  private LikeWeekReportBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull TextView completeInfoText, @NonNull NestedScrollView scrollView, @NonNull View anchorView, @NonNull View titleBar, @NonNull TextView titleText, @NonNull PageLoadingStatusView loadingView, @NonNull View emptyView, @NonNull View pageBackground, @NonNull View likedNumGroup, @NonNull TextView scoreText, @NonNull TextView likedNumText, @NonNull ImageView avatarImage, @NonNull View lockLayout, @NonNull View headerSpacer, @NonNull TextView avatarTagText, @NonNull View avatarTagPlaceholder, @NonNull View avatarBorder, @NonNull TextView timeRangeText, @NonNull View qualityLayout, @NonNull TextView constellTitleText, @NonNull View constellLayout, @NonNull View constellDivider, @NonNull ConstellationFanChartView constellChart, @NonNull TextView constellWordsText, @NonNull TextView mbtiTitleText, @NonNull SoulMBTIMultiBarView mbtiBarView, @NonNull TextView mbtiWordsText, @NonNull TextView matchProgressTitleText, @NonNull TextView likeEffectiveText, @NonNull TextView friendEffectiveText, @NonNull TextView callEffectiveText, @NonNull TextView emojiNumText, @NonNull TextView firstNumText, @NonNull TextView matchProgressWordsText, @NonNull View matchEfficiencyLayout, @NonNull TextView matchEfficiencyWordsText, @NonNull TextView matchEfficiencyContent, @NonNull View fourthStepLayout, @NonNull TextView fourthPercentText, @NonNull TextView fourthHoursText, @NonNull TextView firstStartLabel, @NonNull TextView firstEndLabel, @NonNull TextView secondStartLabel, @NonNull TextView secondEndLabel, @NonNull TextView thirdStartLabel, @NonNull TextView thirdEndLabel, @NonNull TextView firstPercentText, @NonNull TextView secondPercentText, @NonNull TextView thirdPercentText, @NonNull TextView firstHoursText, @NonNull TextView secondHoursText, @NonNull TextView thirdHoursText, @NonNull TextView exchangeNumText, @NonNull TextView exchangeDayText, @NonNull TextView exchangeLengthText, @NonNull TextView interactionWordsText, @NonNull ActiveTimeChartView activeTimeChart, @NonNull TextView activeTimeUserLabel, @NonNull TextView activeTimeFriendLabel, @NonNull TextView activeTimeWordsText, @NonNull TextView secondTimeRangeText, @NonNull TextView thirdTimeRangeText, @NonNull View dailyLayout, @NonNull View mostLikeYouLayout, @NonNull View bestMatchLayout, @NonNull View occupationLayout, @NonNull ConstraintLayout firstQualityItem, @NonNull ConstraintLayout secondQualityItem, @NonNull ConstraintLayout thirdQualityItem, @NonNull View mbtiLayout, @NonNull View matchProgressLayout, @NonNull View interactionLayout, @NonNull View activeTimeLayout) {
    // Each field is set exactly once here and never reassigned, since all are final.
    this.rootView = rootView;
    this.backButton = backButton;
    this.completeInfoText = completeInfoText;
    this.scrollView = scrollView;
    this.anchorView = anchorView;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.pageBackground = pageBackground;
    this.likedNumGroup = likedNumGroup;
    this.scoreText = scoreText;
    this.likedNumText = likedNumText;
    this.avatarImage = avatarImage;
    this.lockLayout = lockLayout;
    this.headerSpacer = headerSpacer;
    this.avatarTagText = avatarTagText;
    this.avatarTagPlaceholder = avatarTagPlaceholder;
    this.avatarBorder = avatarBorder;
    this.timeRangeText = timeRangeText;
    this.qualityLayout = qualityLayout;
    this.constellTitleText = constellTitleText;
    this.constellLayout = constellLayout;
    this.constellDivider = constellDivider;
    this.constellChart = constellChart;
    this.constellWordsText = constellWordsText;
    this.mbtiTitleText = mbtiTitleText;
    this.mbtiBarView = mbtiBarView;
    this.mbtiWordsText = mbtiWordsText;
    this.matchProgressTitleText = matchProgressTitleText;
    this.likeEffectiveText = likeEffectiveText;
    this.friendEffectiveText = friendEffectiveText;
    this.callEffectiveText = callEffectiveText;
    this.emojiNumText = emojiNumText;
    this.firstNumText = firstNumText;
    this.matchProgressWordsText = matchProgressWordsText;
    this.matchEfficiencyLayout = matchEfficiencyLayout;
    this.matchEfficiencyWordsText = matchEfficiencyWordsText;
    this.matchEfficiencyContent = matchEfficiencyContent;
    this.fourthStepLayout = fourthStepLayout;
    this.fourthPercentText = fourthPercentText;
    this.fourthHoursText = fourthHoursText;
    this.firstStartLabel = firstStartLabel;
    this.firstEndLabel = firstEndLabel;
    this.secondStartLabel = secondStartLabel;
    this.secondEndLabel = secondEndLabel;
    this.thirdStartLabel = thirdStartLabel;
    this.thirdEndLabel = thirdEndLabel;
    this.firstPercentText = firstPercentText;
    this.secondPercentText = secondPercentText;
    this.thirdPercentText = thirdPercentText;
    this.firstHoursText = firstHoursText;
    this.secondHoursText = secondHoursText;
    this.thirdHoursText = thirdHoursText;
    this.exchangeNumText = exchangeNumText;
    this.exchangeDayText = exchangeDayText;
    this.exchangeLengthText = exchangeLengthText;
    this.interactionWordsText = interactionWordsText;
    this.activeTimeChart = activeTimeChart;
    this.activeTimeUserLabel = activeTimeUserLabel;
    this.activeTimeFriendLabel = activeTimeFriendLabel;
    this.activeTimeWordsText = activeTimeWordsText;
    this.secondTimeRangeText = secondTimeRangeText;
    this.thirdTimeRangeText = thirdTimeRangeText;
    this.dailyLayout = dailyLayout;
    this.mostLikeYouLayout = mostLikeYouLayout;
    this.bestMatchLayout = bestMatchLayout;
    this.occupationLayout = occupationLayout;
    this.firstQualityItem = firstQualityItem;
    this.secondQualityItem = secondQualityItem;
    this.thirdQualityItem = thirdQualityItem;
    this.mbtiLayout = mbtiLayout;
    this.matchProgressLayout = matchProgressLayout;
    this.interactionLayout = interactionLayout;
    this.activeTimeLayout = activeTimeLayout;
  }

  /**
   * Returns the root that bind received, typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static LikeWeekReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeWeekReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.like_week_report, parent, false);
    // The root is added to parent only here, after inflation, and only when attachToParent is
    // true; parent's layout params already applied in the inflate call.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns bind's result, so a missing view throws out of inflate as well.
    return bind(root);
  }

  /**
   * Looks up every child view under rootView; ViewBindings.findChildViewById searches the root's
   * children and their descendants, not rootView itself.
   */
  @NonNull
  public static LikeWeekReportBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    // A labeled block: any break leaves it and skips the constructor call at its end.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Snake-case IDs such as this one map to camel-case fields; the ID in each step, not the
      // field name, decides what the layout must contain.
      id = R.id.complete_info_text;
      TextView completeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (completeInfoText == null) {
        break missingId;
      }

      // A view under this ID that is not a NestedScrollView fails here with ClassCastException,
      // not with the missing-ID error.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Plain View lookups like anchor_view fail only when the ID is absent, never on the view's
      // class.
      id = R.id.anchor_view;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // titleText must be a TextView; the titleBar above may be any view.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The loading view must be a PageLoadingStatusView or a subclass, or the assignment fails.
      id = R.id.loading_view;
      PageLoadingStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Example: a layout without emptyView stops here, the page_background and later lookups
      // never run, and the error names the emptyView ID.
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.page_background;
      View pageBackground = ViewBindings.findChildViewById(rootView, id);
      if (pageBackground == null) {
        break missingId;
      }

      // liked_num_group only needs to exist under the root; its class is not checked.
      id = R.id.liked_num_group;
      View likedNumGroup = ViewBindings.findChildViewById(rootView, id);
      if (likedNumGroup == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.liked_num_text;
      TextView likedNumText = ViewBindings.findChildViewById(rootView, id);
      if (likedNumText == null) {
        break missingId;
      }

      // Must be an ImageView or a subclass, like backButton.
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      View lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.header_spacer;
      View headerSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerSpacer == null) {
        break missingId;
      }

      // avatar_tag_text must be a TextView, while the placeholder and border that follow may be
      // any view.
      id = R.id.avatar_tag_text;
      TextView avatarTagText = ViewBindings.findChildViewById(rootView, id);
      if (avatarTagText == null) {
        break missingId;
      }

      id = R.id.avatar_tag_placeholder;
      View avatarTagPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (avatarTagPlaceholder == null) {
        break missingId;
      }

      id = R.id.avatar_border;
      View avatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (avatarBorder == null) {
        break missingId;
      }

      id = R.id.time_range_text;
      TextView timeRangeText = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeText == null) {
        break missingId;
      }

      // quality_layout is looked up before its three items, which come near the end of bind.
      id = R.id.quality_layout;
      View qualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityLayout == null) {
        break missingId;
      }

      // The constellation title, layout, divider, chart and words are looked up together; only the
      // chart has a custom type.
      id = R.id.constell_title_text;
      TextView constellTitleText = ViewBindings.findChildViewById(rootView, id);
      if (constellTitleText == null) {
        break missingId;
      }

      id = R.id.constell_layout;
      View constellLayout = ViewBindings.findChildViewById(rootView, id);
      if (constellLayout == null) {
        break missingId;
      }

      id = R.id.constell_divider;
      View constellDivider = ViewBindings.findChildViewById(rootView, id);
      if (constellDivider == null) {
        break missingId;
      }

      id = R.id.constell_chart;
      ConstellationFanChartView constellChart = ViewBindings.findChildViewById(rootView, id);
      if (constellChart == null) {
        break missingId;
      }

      id = R.id.constell_words_text;
      TextView constellWordsText = ViewBindings.findChildViewById(rootView, id);
      if (constellWordsText == null) {
        break missingId;
      }

      // The MBTI title and words are TextViews around the custom bar view; mbti_layout itself is
      // looked up near the end.
      id = R.id.mbti_title_text;
      TextView mbtiTitleText = ViewBindings.findChildViewById(rootView, id);
      if (mbtiTitleText == null) {
        break missingId;
      }

      id = R.id.mbti_bar_view;
      SoulMBTIMultiBarView mbtiBarView = ViewBindings.findChildViewById(rootView, id);
      if (mbtiBarView == null) {
        break missingId;
      }

      id = R.id.mbti_words_text;
      TextView mbtiWordsText = ViewBindings.findChildViewById(rootView, id);
      if (mbtiWordsText == null) {
        break missingId;
      }

      // The match progress texts follow; all seven must be TextViews.
      id = R.id.match_progress_title_text;
      TextView matchProgressTitleText = ViewBindings.findChildViewById(rootView, id);
      if (matchProgressTitleText == null) {
        break missingId;
      }

      id = R.id.like_effective_text;
      TextView likeEffectiveText = ViewBindings.findChildViewById(rootView, id);
      if (likeEffectiveText == null) {
        break missingId;
      }

      id = R.id.friend_effective_text;
      TextView friendEffectiveText = ViewBindings.findChildViewById(rootView, id);
      if (friendEffectiveText == null) {
        break missingId;
      }

      id = R.id.call_effective_text;
      TextView callEffectiveText = ViewBindings.findChildViewById(rootView, id);
      if (callEffectiveText == null) {
        break missingId;
      }

      id = R.id.emoji_num_text;
      TextView emojiNumText = ViewBindings.findChildViewById(rootView, id);
      if (emojiNumText == null) {
        break missingId;
      }

      id = R.id.first_num_text;
      TextView firstNumText = ViewBindings.findChildViewById(rootView, id);
      if (firstNumText == null) {
        break missingId;
      }

      id = R.id.match_progress_words_text;
      TextView matchProgressWordsText = ViewBindings.findChildViewById(rootView, id);
      if (matchProgressWordsText == null) {
        break missingId;
      }

      // Plain View: the match efficiency layout may be any view class.
      id = R.id.match_efficiency_layout;
      View matchEfficiencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchEfficiencyLayout == null) {
        break missingId;
      }

      id = R.id.match_efficiency_words_text;
      TextView matchEfficiencyWordsText = ViewBindings.findChildViewById(rootView, id);
      if (matchEfficiencyWordsText == null) {
        break missingId;
      }

      id = R.id.match_efficiency_content;
      TextView matchEfficiencyContent = ViewBindings.findChildViewById(rootView, id);
      if (matchEfficiencyContent == null) {
        break missingId;
      }

      id = R.id.fourth_step_layout;
      View fourthStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthStepLayout == null) {
        break missingId;
      }

      id = R.id.fourth_percent_text;
      TextView fourthPercentText = ViewBindings.findChildViewById(rootView, id);
      if (fourthPercentText == null) {
        break missingId;
      }

      id = R.id.fourth_hours_text;
      TextView fourthHoursText = ViewBindings.findChildViewById(rootView, id);
      if (fourthHoursText == null) {
        break missingId;
      }

      // Start and end labels exist for the first three steps only, looked up in pairs.
      id = R.id.first_start_label;
      TextView firstStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstStartLabel == null) {
        break missingId;
      }

      id = R.id.first_end_label;
      TextView firstEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstEndLabel == null) {
        break missingId;
      }

      id = R.id.second_start_label;
      TextView secondStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondStartLabel == null) {
        break missingId;
      }

      id = R.id.second_end_label;
      TextView secondEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondEndLabel == null) {
        break missingId;
      }

      id = R.id.third_start_label;
      TextView thirdStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdStartLabel == null) {
        break missingId;
      }

      id = R.id.third_end_label;
      TextView thirdEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdEndLabel == null) {
        break missingId;
      }

      // Percent texts come in first-to-third order here; the fourth was looked up earlier with its
      // layout.
      id = R.id.first_percent_text;
      TextView firstPercentText = ViewBindings.findChildViewById(rootView, id);
      if (firstPercentText == null) {
        break missingId;
      }

      id = R.id.second_percent_text;
      TextView secondPercentText = ViewBindings.findChildViewById(rootView, id);
      if (secondPercentText == null) {
        break missingId;
      }

      id = R.id.third_percent_text;
      TextView thirdPercentText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPercentText == null) {
        break missingId;
      }

      // Hours texts follow the same first-to-third order, the fourth having been found above.
      id = R.id.first_hours_text;
      TextView firstHoursText = ViewBindings.findChildViewById(rootView, id);
      if (firstHoursText == null) {
        break missingId;
      }

      id = R.id.second_hours_text;
      TextView secondHoursText = ViewBindings.findChildViewById(rootView, id);
      if (secondHoursText == null) {
        break missingId;
      }

      id = R.id.third_hours_text;
      TextView thirdHoursText = ViewBindings.findChildViewById(rootView, id);
      if (thirdHoursText == null) {
        break missingId;
      }

      // The three exchange texts must be TextViews.
      id = R.id.exchange_num_text;
      TextView exchangeNumText = ViewBindings.findChildViewById(rootView, id);
      if (exchangeNumText == null) {
        break missingId;
      }

      id = R.id.exchange_day_text;
      TextView exchangeDayText = ViewBindings.findChildViewById(rootView, id);
      if (exchangeDayText == null) {
        break missingId;
      }

      id = R.id.exchange_length_text;
      TextView exchangeLengthText = ViewBindings.findChildViewById(rootView, id);
      if (exchangeLengthText == null) {
        break missingId;
      }

      id = R.id.interaction_words_text;
      TextView interactionWordsText = ViewBindings.findChildViewById(rootView, id);
      if (interactionWordsText == null) {
        break missingId;
      }

      // Must be an ActiveTimeChartView or a subclass.
      id = R.id.active_time_chart;
      ActiveTimeChartView activeTimeChart = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeChart == null) {
        break missingId;
      }

      // The user and friend labels beside the active time chart must be TextViews.
      id = R.id.active_time_user_label;
      TextView activeTimeUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeUserLabel == null) {
        break missingId;
      }

      id = R.id.active_time_friend_label;
      TextView activeTimeFriendLabel = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeFriendLabel == null) {
        break missingId;
      }

      id = R.id.active_time_words_text;
      TextView activeTimeWordsText = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeWordsText == null) {
        break missingId;
      }

      // The second and third time range texts come here, far from time_range_text near the top, so
      // a missing one is reported only after all earlier views were found.
      id = R.id.second_time_range_text;
      TextView secondTimeRangeText = ViewBindings.findChildViewById(rootView, id);
      if (secondTimeRangeText == null) {
        break missingId;
      }

      id = R.id.third_time_range_text;
      TextView thirdTimeRangeText = ViewBindings.findChildViewById(rootView, id);
      if (thirdTimeRangeText == null) {
        break missingId;
      }

      // The daily, most-like-you, best-match and occupation layouts are plain Views and may be any
      // view class.
      id = R.id.daily_layout;
      View dailyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyLayout == null) {
        break missingId;
      }

      id = R.id.most_like_you_layout;
      View mostLikeYouLayout = ViewBindings.findChildViewById(rootView, id);
      if (mostLikeYouLayout == null) {
        break missingId;
      }

      id = R.id.best_match_layout;
      View bestMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (bestMatchLayout == null) {
        break missingId;
      }

      id = R.id.occupation_layout;
      View occupationLayout = ViewBindings.findChildViewById(rootView, id);
      if (occupationLayout == null) {
        break missingId;
      }

      // The three quality items are the only ConstraintLayout lookups; a view of another class
      // under these IDs fails the cast.
      id = R.id.first_quality_item;
      ConstraintLayout firstQualityItem = ViewBindings.findChildViewById(rootView, id);
      if (firstQualityItem == null) {
        break missingId;
      }

      id = R.id.second_quality_item;
      ConstraintLayout secondQualityItem = ViewBindings.findChildViewById(rootView, id);
      if (secondQualityItem == null) {
        break missingId;
      }

      id = R.id.third_quality_item;
      ConstraintLayout thirdQualityItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdQualityItem == null) {
        break missingId;
      }

      // The section layouts for MBTI, match progress, interaction and active time come last and
      // may be any view class.
      id = R.id.mbti_layout;
      View mbtiLayout = ViewBindings.findChildViewById(rootView, id);
      if (mbtiLayout == null) {
        break missingId;
      }

      id = R.id.match_progress_layout;
      View matchProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchProgressLayout == null) {
        break missingId;
      }

      id = R.id.interaction_layout;
      View interactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionLayout == null) {
        break missingId;
      }

      // The last lookup: reaching the next line means all 74 views were found.
      id = R.id.active_time_layout;
      View activeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast, even after all lookups succeed.
      return new LikeWeekReportBinding((FrameLayout) rootView, backButton, completeInfoText, scrollView, anchorView, titleBar, titleText, loadingView, emptyView, pageBackground, likedNumGroup, scoreText, likedNumText, avatarImage, lockLayout, headerSpacer, avatarTagText, avatarTagPlaceholder, avatarBorder, timeRangeText, qualityLayout, constellTitleText, constellLayout, constellDivider, constellChart, constellWordsText, mbtiTitleText, mbtiBarView, mbtiWordsText, matchProgressTitleText, likeEffectiveText, friendEffectiveText, callEffectiveText, emojiNumText, firstNumText, matchProgressWordsText, matchEfficiencyLayout, matchEfficiencyWordsText, matchEfficiencyContent, fourthStepLayout, fourthPercentText, fourthHoursText, firstStartLabel, firstEndLabel, secondStartLabel, secondEndLabel, thirdStartLabel, thirdEndLabel, firstPercentText, secondPercentText, thirdPercentText, firstHoursText, secondHoursText, thirdHoursText, exchangeNumText, exchangeDayText, exchangeLengthText, interactionWordsText, activeTimeChart, activeTimeUserLabel, activeTimeFriendLabel, activeTimeWordsText, secondTimeRangeText, thirdTimeRangeText, dailyLayout, mostLikeYouLayout, bestMatchLayout, occupationLayout, firstQualityItem, secondQualityItem, thirdQualityItem, mbtiLayout, matchProgressLayout, interactionLayout, activeTimeLayout);
    }
    // Gives the missing ID in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message always names the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
