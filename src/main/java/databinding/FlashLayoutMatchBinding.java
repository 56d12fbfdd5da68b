/*
 * Inflates or wraps the flash_layout_match layout and hands callers typed references to its root
 * FrameLayout and to each of the descendant views listed as fields. Control flows one way: either
 * inflate overload creates the view tree with LayoutInflater, then bind looks up every required ID
 * under that root, and bind alone calls the private constructor that stores the results. If any ID
 * is missing, bind throws before an instance exists, so a returned binding always has every field
 * set. The fields are final and set once, so a binding holds fixed references to views whose own
 * state stays mutable.
 */
package databinding;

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
 * Binding for flash_layout_match.xml, written from the views that its callers use.
 */
public final class FlashLayoutMatchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given, so the layout's top-level
   * element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields typed as plain View give only the base View API; a caller needing a subclass method
   * must cast, and that cast is checked only at run time.
   */
  @NonNull
  public final View matchGroup;

  @NonNull
  public final TextView matchText;

  @NonNull
  public final View extraLayout;

  @NonNull
  public final View lowerPanel;

  @NonNull
  public final TextView lowerTitle;

  @NonNull
  public final TextView extraTitle;

  @NonNull
  public final TextView extraContent;

  @NonNull
  public final View extraFooter;

  @NonNull
  public final TextView lowerContent;

  @NonNull
  public final View lowerFooter;

  @NonNull
  public final View actionViewFirst;

  @NonNull
  public final View actionViewSecond;

  @NonNull
  public final View actionViewThird;

  /**
   * ImageView fields get their static type from the local variable they are assigned to in bind,
   * so the layout element with this ID must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView lowerHint;

  @NonNull
  public final TextView lowerTip;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView userInfoText;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final View groupBeforeMatch;

  /**
   * ivWeather and weatherIcon come from two different IDs, R.id.iv_weather and R.id.weather_icon,
   * and are looked up separately, so they are distinct fields that a caller can set independently.
   */
  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvGender;

  /**
   * ivAvatar, avatarImage and userAvatar are bound from three separate IDs, so a caller may need
   * to update more than one of them to change every image of that kind on screen.
   */
  @NonNull
  public final ImageView ivAvatar;

  /**
   * tvName, nameText and userNameText likewise come from three separate IDs, each checked on its
   * own in bind.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final ImageView ivProfileTag;

  @NonNull
  public final View topicDivider;

  @NonNull
  public final TextView topicTitle;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final View topicItemFirst;

  @NonNull
  public final View topicItemSecond;

  @NonNull
  public final TextView tvMatchStatus;

  @NonNull
  public final TextView tvMatchHint;

  @NonNull
  public final View headerView;

  @NonNull
  public final TextView emojiStatusText;

  @NonNull
  public final View profileCard;

  @NonNull
  public final View profileCardBackground;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View actionView;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final View onlineGroup;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView profileInfoText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView lastUpdateText;

  @NonNull
  public final View offlineGroup;

  @NonNull
  public final View actionButton;

  @NonNull
  public final View pairBackButton;

  @NonNull
  public final View messageButton;

  @NonNull
  public final View userView;

  @NonNull
  public final View matchResultLayout;

  @NonNull
  public final TextView matchTipText;

  @NonNull
  public final View matchResultPanel;

  @NonNull
  public final View matchResultBackground;

  @NonNull
  public final TextView matchActionText;

  @NonNull
  public final View matchExtraView;

  @NonNull
  public final View matchResultFooter;

  @NonNull
  public final TextView deductibleTipText;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. Many
   * neighbouring parameters share the type View or TextView, so if two arguments in the call
   * inside bind swap places the code still compiles but binds the wrong view to a field; the
   * argument order there must match this parameter list exactly.
   */
  private FlashLayoutMatchBinding(@NonNull FrameLayout rootView, @NonNull View matchGroup, @NonNull TextView matchText, @NonNull View extraLayout, @NonNull View lowerPanel, @NonNull TextView lowerTitle, @NonNull TextView extraTitle, @NonNull TextView extraContent, @NonNull View extraFooter, @NonNull TextView lowerContent, @NonNull View lowerFooter, @NonNull View actionViewFirst, @NonNull View actionViewSecond, @NonNull View actionViewThird, @NonNull ImageView topIcon, @NonNull TextView lowerHint, @NonNull TextView lowerTip, @NonNull TextView userNameText, @NonNull TextView userInfoText, @NonNull ImageView userAvatar, @NonNull View groupBeforeMatch, @NonNull ImageView ivWeather, @NonNull TextView tvTemperature, @NonNull TextView tvGender, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvPosition, @NonNull ImageView ivProfileTag, @NonNull View topicDivider, @NonNull TextView topicTitle, @NonNull TextView tvTopic, @NonNull View topicItemFirst, @NonNull View topicItemSecond, @NonNull TextView tvMatchStatus, @NonNull TextView tvMatchHint, @NonNull View headerView, @NonNull TextView emojiStatusText, @NonNull View profileCard, @NonNull View profileCardBackground, @NonNull TextView statusText, @NonNull View actionView, @NonNull ImageView decorImage, @NonNull View onlineGroup, @NonNull TextView hintText, @NonNull ImageView weatherIcon, @NonNull TextView temperatureText, @NonNull TextView profileInfoText, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull TextView positionText, @NonNull TextView lastUpdateText, @NonNull View offlineGroup,
      @NonNull View actionButton,
      @NonNull View pairBackButton,
      @NonNull View messageButton,
      @NonNull View userView,
      @NonNull View matchResultLayout,
      @NonNull TextView matchTipText,
      @NonNull View matchResultPanel,
      @NonNull View matchResultBackground,
      @NonNull TextView matchActionText,
      @NonNull View matchExtraView,
      @NonNull View matchResultFooter,
      @NonNull TextView deductibleTipText) {
    // Each assignment stores the reference passed in; the binding and the view tree share the same
    // view objects, so a change made through a field shows up on screen.
    this.rootView = rootView;
    this.matchGroup = matchGroup;
    this.matchText = matchText;
    this.extraLayout = extraLayout;
    this.lowerPanel = lowerPanel;
    this.lowerTitle = lowerTitle;
    this.extraTitle = extraTitle;
    this.extraContent = extraContent;
    this.extraFooter = extraFooter;
    this.lowerContent = lowerContent;
    this.lowerFooter = lowerFooter;
    this.actionViewFirst = actionViewFirst;
    this.actionViewSecond = actionViewSecond;
    this.actionViewThird = actionViewThird;
    this.topIcon = topIcon;
    this.lowerHint = lowerHint;
    this.lowerTip = lowerTip;
    this.userNameText = userNameText;
    this.userInfoText = userInfoText;
    this.userAvatar = userAvatar;
    this.groupBeforeMatch = groupBeforeMatch;
    this.ivWeather = ivWeather;
    this.tvTemperature = tvTemperature;
    this.tvGender = tvGender;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.ivProfileTag = ivProfileTag;
    this.topicDivider = topicDivider;
    this.topicTitle = topicTitle;
    this.tvTopic = tvTopic;
    this.topicItemFirst = topicItemFirst;
    this.topicItemSecond = topicItemSecond;
    this.tvMatchStatus = tvMatchStatus;
    this.tvMatchHint = tvMatchHint;
    this.headerView = headerView;
    this.emojiStatusText = emojiStatusText;
    this.profileCard = profileCard;
    this.profileCardBackground = profileCardBackground;
    this.statusText = statusText;
    this.actionView = actionView;
    this.decorImage = decorImage;
    this.onlineGroup = onlineGroup;
    this.hintText = hintText;
    this.weatherIcon = weatherIcon;
    this.temperatureText = temperatureText;
    this.profileInfoText = profileInfoText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.positionText = positionText;
    this.lastUpdateText = lastUpdateText;
    this.offlineGroup = offlineGroup;
    this.actionButton = actionButton;
    this.pairBackButton = pairBackButton;
    this.messageButton = messageButton;
    this.userView = userView;
    this.matchResultLayout = matchResultLayout;
    this.matchTipText = matchTipText;
    this.matchResultPanel = matchResultPanel;
    this.matchResultBackground = matchResultBackground;
    this.matchActionText = matchActionText;
    this.matchExtraView = matchExtraView;
    this.matchResultFooter = matchResultFooter;
    this.deductibleTipText = deductibleTipText;
  }

  /**
   * Part of the ViewBinding contract; it returns the same FrameLayout that bind received, so a
   * caller can hand it to setContentView or add it to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to build layout params for
   * the root's layout_ attributes; use the three-argument form when a parent is known.
   */
  @NonNull
  public static FlashLayoutMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is only used to build layout params unless attachToParent is true, in which case it
   * must not be null, because addView is then called on it directly.
   */
  @NonNull
  public static FlashLayoutMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root itself; with true the inflater would
    // return the parent instead, and bind would then search and cast the parent rather than this
    // layout's FrameLayout.
    View root = inflater.inflate(R.layout.flash_layout_match, parent, false);
    if (attachToParent) {
      // Attaching happens here rather than inside the inflater, so the root is added as the
      // parent's last child only after inflation, while its layout params still come from that
      // parent.
      parent.addView(root);
    }
    // Inflation succeeding does not ensure every required ID exists, so bind can still throw here.
    return bind(root);
  }

  /**
   * Tries each required ID in a fixed order and stops at the first one it cannot find. For
   * example, if match_group and match_text are found but extra_layout is not, id holds
   * R.id.extra_layout when the block is left, and the exception names that ID. The same method
   * works on a root that was inflated elsewhere, as long as it came from this layout.
   */
  @NonNull
  public static FlashLayoutMatchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value is still in scope after a break,
    // where it names the failing ID.
    int id;
    // A break from this labeled block jumps straight to the code after it; the success path
    // returns from inside the block, so that code runs only when a lookup has failed.
    missingId: {
      id = R.id.match_group;
      // ViewBindings.findChildViewById returns null when no descendant under rootView has the ID,
      // which each null check below turns into the break.
      View matchGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchGroup == null) {
        break missingId;
      }

      id = R.id.match_text;
      // The lookup's return type is inferred from the local variable, so if the layout element
      // with this ID is not a TextView, the assignment fails with a ClassCastException rather than
      // reaching the null check.
      TextView matchText = ViewBindings.findChildViewById(rootView, id);
      if (matchText == null) {
        break missingId;
      }

      id = R.id.extra_layout;
      View extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.lower_panel;
      View lowerPanel = ViewBindings.findChildViewById(rootView, id);
      if (lowerPanel == null) {
        break missingId;
      }

      id = R.id.lower_title;
      TextView lowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (lowerTitle == null) {
        break missingId;
      }

      id = R.id.extra_title;
      TextView extraTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraTitle == null) {
        break missingId;
      }

      id = R.id.extra_content;
      TextView extraContent = ViewBindings.findChildViewById(rootView, id);
      if (extraContent == null) {
        break missingId;
      }

      id = R.id.extra_footer;
      View extraFooter = ViewBindings.findChildViewById(rootView, id);
      if (extraFooter == null) {
        break missingId;
      }

      id = R.id.lower_content;
      TextView lowerContent = ViewBindings.findChildViewById(rootView, id);
      if (lowerContent == null) {
        break missingId;
      }

      id = R.id.lower_footer;
      View lowerFooter = ViewBindings.findChildViewById(rootView, id);
      if (lowerFooter == null) {
        break missingId;
      }

      id = R.id.action_view_first;
      View actionViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (actionViewFirst == null) {
        break missingId;
      }

      id = R.id.action_view_second;
      View actionViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (actionViewSecond == null) {
        break missingId;
      }

      id = R.id.action_view_third;
      View actionViewThird = ViewBindings.findChildViewById(rootView, id);
      if (actionViewThird == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.lower_hint;
      TextView lowerHint = ViewBindings.findChildViewById(rootView, id);
      if (lowerHint == null) {
        break missingId;
      }

      id = R.id.lower_tip;
      TextView lowerTip = ViewBindings.findChildViewById(rootView, id);
      if (lowerTip == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.user_info_text;
      TextView userInfoText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoText == null) {
        break missingId;
      }

      // Some ID names here are camelCase and others snake_case; each one must match the android:id
      // in the layout exactly, so renaming it on only one side makes bind throw for it.
      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.group_before_match;
      View groupBeforeMatch = ViewBindings.findChildViewById(rootView, id);
      if (groupBeforeMatch == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor parameters, so a newly required view
      // needs a lookup here, a parameter, a field and an argument in the final call, all kept in
      // matching positions.
      id = R.id.iv_weather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      // Lookups do not depend on one another, and the order only decides which ID is reported when
      // several are missing at once: only the first missing one is named.
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.iv_profile_tag;
      ImageView ivProfileTag = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileTag == null) {
        break missingId;
      }

      id = R.id.topic_divider;
      View topicDivider = ViewBindings.findChildViewById(rootView, id);
      if (topicDivider == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.topic_item_first;
      View topicItemFirst = ViewBindings.findChildViewById(rootView, id);
      if (topicItemFirst == null) {
        break missingId;
      }

      id = R.id.topic_item_second;
      View topicItemSecond = ViewBindings.findChildViewById(rootView, id);
      if (topicItemSecond == null) {
        break missingId;
      }

      id = R.id.tv_match_status;
      TextView tvMatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchStatus == null) {
        break missingId;
      }

      id = R.id.tv_match_hint;
      TextView tvMatchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchHint == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.emoji_status_text;
      TextView emojiStatusText = ViewBindings.findChildViewById(rootView, id);
      if (emojiStatusText == null) {
        break missingId;
      }

      id = R.id.profile_card;
      View profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.profile_card_background;
      View profileCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileCardBackground == null) {
        break missingId;
      }

      // Checked by ID alone; whether the view sits inside a group found earlier makes no
      // difference to this search under rootView.
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.actionView;
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.decor_image;
      ImageView decorImage = ViewBindings.findChildViewById(rootView, id);
      if (decorImage == null) {
        break missingId;
      }

      id = R.id.online_group;
      View onlineGroup = ViewBindings.findChildViewById(rootView, id);
      if (onlineGroup == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Found from R.id.weather_icon, separate from the iv_weather lookup above.
      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.temperature_text;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.profile_info_text;
      TextView profileInfoText = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoText == null) {
        break missingId;
      }

      // Found from R.id.avatarImage, separate from the userAvatar and ivAvatar lookups.
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.last_update_text;
      TextView lastUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateText == null) {
        break missingId;
      }

      id = R.id.offline_group;
      View offlineGroup = ViewBindings.findChildViewById(rootView, id);
      if (offlineGroup == null) {
        break missingId;
      }

      // The views from here to the end of the block are checked the same way; any one of them
      // missing is enough to fail the whole bind.
      id = R.id.action_button;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.pair_back_button;
      View pairBackButton = ViewBindings.findChildViewById(rootView, id);
      if (pairBackButton == null) {
        break missingId;
      }

      id = R.id.message_button;
      View messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.user_view;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.match_result_layout;
      View matchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchResultLayout == null) {
        break missingId;
      }

      id = R.id.match_tip_text;
      TextView matchTipText = ViewBindings.findChildViewById(rootView, id);
      if (matchTipText == null) {
        break missingId;
      }

      id = R.id.match_result_panel;
      View matchResultPanel = ViewBindings.findChildViewById(rootView, id);
      if (matchResultPanel == null) {
        break missingId;
      }

      id = R.id.match_result_background;
      View matchResultBackground = ViewBindings.findChildViewById(rootView, id);
      if (matchResultBackground == null) {
        break missingId;
      }

      id = R.id.match_action_text;
      TextView matchActionText = ViewBindings.findChildViewById(rootView, id);
      if (matchActionText == null) {
        break missingId;
      }

      id = R.id.match_extra_view;
      View matchExtraView = ViewBindings.findChildViewById(rootView, id);
      if (matchExtraView == null) {
        break missingId;
      }

      id = R.id.match_result_footer;
      View matchResultFooter = ViewBindings.findChildViewById(rootView, id);
      if (matchResultFooter == null) {
        break missingId;
      }

      id = R.id.deductible_tip_text;
      TextView deductibleTipText = ViewBindings.findChildViewById(rootView, id);
      // Last required lookup; reaching the return below means every ID listed in the block was
      // found.
      if (deductibleTipText == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after every lookup has succeeded, so a layout whose
      // root is some other type still passes all the ID checks and then fails here with a
      // ClassCastException rather than the missing-ID exception.
      return new FlashLayoutMatchBinding((FrameLayout) rootView, matchGroup, matchText, extraLayout, lowerPanel, lowerTitle, extraTitle, extraContent, extraFooter, lowerContent, lowerFooter, actionViewFirst, actionViewSecond, actionViewThird, topIcon, lowerHint, lowerTip, userNameText, userInfoText, userAvatar, groupBeforeMatch, ivWeather, tvTemperature, tvGender, ivAvatar, tvName, tvPosition, ivProfileTag, topicDivider, topicTitle, tvTopic, topicItemFirst, topicItemSecond, tvMatchStatus, tvMatchHint, headerView, emojiStatusText, profileCard, profileCardBackground, statusText, actionView, decorImage, onlineGroup, hintText, weatherIcon, temperatureText, profileInfoText, avatarImage, nameText, positionText, lastUpdateText, offlineGroup, actionButton, pairBackButton, messageButton, userView, matchResultLayout, matchTipText, matchResultPanel, matchResultBackground, matchActionText, matchExtraView, matchResultFooter, deductibleTipText);
    }
    // Only reached through a break. getResourceName turns the numeric ID into its full resource
    // name in package:type/entry form, so the message shows the readable ID name rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, so callers see which required
    // view was absent rather than receiving a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
