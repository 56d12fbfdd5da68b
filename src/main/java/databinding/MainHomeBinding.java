/*
 * Binds the main_home layout into one object holding typed references to its views, including a
 * nested binding for the verify_banner section. Callers get it through inflate, which creates the
 * tree from the layout resource and always ends in bind, or by calling bind directly on a tree
 * that already holds the layout. bind resolves every ID beneath the root in a fixed order and
 * wraps the verify_banner view in its own binding type. It then either passes everything to the
 * private constructor or throws naming the first ID it could not find. All references are final,
 * so a binding describes one tree for its whole life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for main_home.xml, written from the views that its callers use.
 */
public final class MainHomeBinding implements ViewBinding {
  /**
   * The top view of the layout and the value getRoot returns; it has to be a FrameLayout because
   * bind casts the view it receives to that type before building the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRightNew;

  @NonNull
  public final TextView tvZalnoRen;

  @NonNull
  public final TextView tvLikedMeCount;

  /**
   * Held as a plain View rather than a subclass, so the lookup in bind accepts any view class
   * under ib_setting and callers get only View methods without casting.
   */
  @NonNull
  public final View ibSetting;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvEditInfo;

  @NonNull
  public final TextView tvVerifyCenter;

  @NonNull
  public final ImageView ivFaceState;

  @NonNull
  public final ImageView ivTitleFaceState;

  /**
   * Like the other View-typed fields here, only the presence of cl_left_entry is checked and not
   * its class, so changing that element's type in the layout does not break bind.
   */
  @NonNull
  public final View clLeftEntry;

  @NonNull
  public final View clRightEntry;

  @NonNull
  public final ImageView ivThreeLeftIcon;

  @NonNull
  public final TextView tvThreeLeftTitle;

  @NonNull
  public final ImageView ivThreeRightIcon;

  @NonNull
  public final TextView tvThreeRightTitle;

  @NonNull
  public final ImageView ivThreeMiddleIcon;

  @NonNull
  public final TextView tvThreeMiddleTitle;

  @NonNull
  public final ImageView ivBlackDiscount;

  @NonNull
  public final View clVipCard;

  @NonNull
  public final View addPostEntry;

  @NonNull
  public final TextView tvMyPosts;

  @NonNull
  public final TextView tvHelpFeedback;

  @NonNull
  public final TextView tvGiftCard;

  @NonNull
  public final TextView tvLikeWeekReport;

  @NonNull
  public final TextView tvMainViewSet;

  /**
   * The one field typed NestedScrollView; the view under R.id.scrollView must be that class or a
   * subclass, or the assignment inside bind fails with ClassCastException before any binding is
   * returned.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View titleBarBackground;

  @NonNull
  public final View titleBarDivider;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTitleNickname;

  @NonNull
  public final TextView tvOptNum;

  /**
   * Not a view but a second binding object, built in bind by passing the view found under
   * verify_banner to MainHomeVerifyBannerBinding.bind; the raw verify_banner view itself is not
   * stored in this class.
   */
  @NonNull
  public final MainHomeVerifyBannerBinding verifyBanner;

  @NonNull
  public final TextView tvSuperVipManage;

  @NonNull
  public final TextView tvSuperVipReceive;

  @NonNull
  public final TextView tvVipTitle;

  @NonNull
  public final TextView tvPostState;

  @NonNull
  public final View weekReportDot;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final ImageView ivVipDiscount;

  @NonNull
  public final ImageView ivSuperVipCard;

  @NonNull
  public final ImageView ivSuperVipIcon;

  @NonNull
  public final View superVipDivider;

  @NonNull
  public final View clSuperVip;

  @NonNull
  public final View clServiceEntrance;

  /**
   * Typed ProgressBar, so the view under pb_info_score must be a ProgressBar or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final ProgressBar pbInfoScore;

  @NonNull
  public final ImageView ivVipLogo;

  @NonNull
  public final TextView tvVipAction;

  @NonNull
  public final TextView tvBlackDiscount;

  @NonNull
  public final TextView tvLikeCountTip;

  @NonNull
  public final View likeCountTipBackground;

  @NonNull
  public final TextView tvPostHint;

  @NonNull
  public final ImageView ivMyPostsArrow;

  @NonNull
  public final View myPostsDivider;

  @NonNull
  public final View groupMainView;

  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final ImageView ivGiftCardArrow;

  @NonNull
  public final View giftCardDivider;

  @NonNull
  public final View basicInfoTip;

  @NonNull
  public final View fillInfoTip;

  @NonNull
  public final View verifyCenterDivider;

  @NonNull
  public final TextView tvInfoScore;

  @NonNull
  public final TextView tvThreeLeftDesc;

  @NonNull
  public final TextView tvThreeMiddleDesc;

  @NonNull
  public final TextView tvThreeRightDesc;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvLeftDesc;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvRightDesc;

  @NonNull
  public final View rightUnreadDot;

  @NonNull
  public final View middleUnreadDot;

  /**
   * Private so that instances come only from bind, which has null-checked every argument first;
   * each parameter is stored unchanged in the field of the same name, with verifyBanner receiving
   * the nested binding rather than a view.
   */
  private MainHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRightNew, @NonNull TextView tvZalnoRen, @NonNull TextView tvLikedMeCount, @NonNull View ibSetting, @NonNull ImageView ivAvatar, @NonNull TextView tvEditInfo, @NonNull TextView tvVerifyCenter, @NonNull ImageView ivFaceState, @NonNull ImageView ivTitleFaceState, @NonNull View clLeftEntry, @NonNull View clRightEntry, @NonNull ImageView ivThreeLeftIcon, @NonNull TextView tvThreeLeftTitle, @NonNull ImageView ivThreeRightIcon, @NonNull TextView tvThreeRightTitle, @NonNull ImageView ivThreeMiddleIcon, @NonNull TextView tvThreeMiddleTitle, @NonNull ImageView ivBlackDiscount, @NonNull View clVipCard, @NonNull View addPostEntry, @NonNull TextView tvMyPosts, @NonNull TextView tvHelpFeedback, @NonNull TextView tvGiftCard, @NonNull TextView tvLikeWeekReport, @NonNull TextView tvMainViewSet, @NonNull NestedScrollView scrollView, @NonNull View titleBarBackground, @NonNull View titleBarDivider, @NonNull TextView tvNickname, @NonNull TextView tvTitleNickname, @NonNull TextView tvOptNum, @NonNull MainHomeVerifyBannerBinding verifyBanner, @NonNull TextView tvSuperVipManage, @NonNull TextView tvSuperVipReceive, @NonNull TextView tvVipTitle, @NonNull TextView tvPostState, @NonNull View weekReportDot, @NonNull ImageView ivVipBadge, @NonNull ImageView ivVipDiscount, @NonNull ImageView ivSuperVipCard, @NonNull ImageView ivSuperVipIcon, @NonNull View superVipDivider, @NonNull View clSuperVip, @NonNull View clServiceEntrance, @NonNull ProgressBar pbInfoScore, @NonNull ImageView ivVipLogo, @NonNull TextView tvVipAction, @NonNull TextView tvBlackDiscount, @NonNull TextView tvLikeCountTip, @NonNull View likeCountTipBackground, @NonNull TextView tvPostHint, @NonNull ImageView ivMyPostsArrow, @NonNull View myPostsDivider, @NonNull View groupMainView, @NonNull View statusBarSpace, @NonNull ImageView ivGiftCardArrow, @NonNull View giftCardDivider, @NonNull View basicInfoTip, @NonNull View fillInfoTip, @NonNull View verifyCenterDivider, @NonNull TextView tvInfoScore, @NonNull TextView tvThreeLeftDesc, @NonNull TextView tvThreeMiddleDesc, @NonNull TextView tvThreeRightDesc, @NonNull ImageView ivLeftIcon, @NonNull TextView tvLeftTitle, @NonNull TextView tvLeftDesc, @NonNull ImageView ivRightIcon, @NonNull TextView tvRightTitle, @NonNull TextView tvRightDesc, @NonNull View rightUnreadDot, @NonNull View middleUnreadDot) {
    this.rootView = rootView;
    this.ivRightNew = ivRightNew;
    this.tvZalnoRen = tvZalnoRen;
    this.tvLikedMeCount = tvLikedMeCount;
    this.ibSetting = ibSetting;
    this.ivAvatar = ivAvatar;
    this.tvEditInfo = tvEditInfo;
    this.tvVerifyCenter = tvVerifyCenter;
    this.ivFaceState = ivFaceState;
    this.ivTitleFaceState = ivTitleFaceState;
    this.clLeftEntry = clLeftEntry;
    this.clRightEntry = clRightEntry;
    this.ivThreeLeftIcon = ivThreeLeftIcon;
    this.tvThreeLeftTitle = tvThreeLeftTitle;
    this.ivThreeRightIcon = ivThreeRightIcon;
    this.tvThreeRightTitle = tvThreeRightTitle;
    this.ivThreeMiddleIcon = ivThreeMiddleIcon;
    this.tvThreeMiddleTitle = tvThreeMiddleTitle;
    this.ivBlackDiscount = ivBlackDiscount;
    this.clVipCard = clVipCard;
    this.addPostEntry = addPostEntry;
    this.tvMyPosts = tvMyPosts;
    this.tvHelpFeedback = tvHelpFeedback;
    this.tvGiftCard = tvGiftCard;
    this.tvLikeWeekReport = tvLikeWeekReport;
    this.tvMainViewSet = tvMainViewSet;
    this.scrollView = scrollView;
    this.titleBarBackground = titleBarBackground;
    this.titleBarDivider = titleBarDivider;
    this.tvNickname = tvNickname;
    this.tvTitleNickname = tvTitleNickname;
    this.tvOptNum = tvOptNum;
    this.verifyBanner = verifyBanner;
    this.tvSuperVipManage = tvSuperVipManage;
    this.tvSuperVipReceive = tvSuperVipReceive;
    this.tvVipTitle = tvVipTitle;
    this.tvPostState = tvPostState;
    this.weekReportDot = weekReportDot;
    this.ivVipBadge = ivVipBadge;
    this.ivVipDiscount = ivVipDiscount;
    this.ivSuperVipCard = ivSuperVipCard;
    this.ivSuperVipIcon = ivSuperVipIcon;
    this.superVipDivider = superVipDivider;
    this.clSuperVip = clSuperVip;
    this.clServiceEntrance = clServiceEntrance;
    this.pbInfoScore = pbInfoScore;
    this.ivVipLogo = ivVipLogo;
    this.tvVipAction = tvVipAction;
    this.tvBlackDiscount = tvBlackDiscount;
    this.tvLikeCountTip = tvLikeCountTip;
    this.likeCountTipBackground = likeCountTipBackground;
    this.tvPostHint = tvPostHint;
    this.ivMyPostsArrow = ivMyPostsArrow;
    this.myPostsDivider = myPostsDivider;
    this.groupMainView = groupMainView;
    this.statusBarSpace = statusBarSpace;
    this.ivGiftCardArrow = ivGiftCardArrow;
    this.giftCardDivider = giftCardDivider;
    this.basicInfoTip = basicInfoTip;
    this.fillInfoTip = fillInfoTip;
    this.verifyCenterDivider = verifyCenterDivider;
    this.tvInfoScore = tvInfoScore;
    this.tvThreeLeftDesc = tvThreeLeftDesc;
    this.tvThreeMiddleDesc = tvThreeMiddleDesc;
    this.tvThreeRightDesc = tvThreeRightDesc;
    this.ivLeftIcon = ivLeftIcon;
    this.tvLeftTitle = tvLeftTitle;
    this.tvLeftDesc = tvLeftDesc;
    this.ivRightIcon = ivRightIcon;
    this.tvRightTitle = tvRightTitle;
    this.tvRightDesc = tvRightDesc;
    this.rightUnreadDot = rightUnreadDot;
    this.middleUnreadDot = middleUnreadDot;
  }

  /**
   * Returns the FrameLayout given to bind, so changes made through it affect the same tree the
   * fields point into.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static MainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null because addView is called on it; with
   * false the parent may be null and is used only while inflating.
   */
  @NonNull
  public static MainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater create layout params for the
    // root from the parent, while the return value is still the layout's own root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.main_home, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the layout root in
    // both cases; with the inflater's own attach, the returned view would be the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is absent the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the layout's IDs, so it also serves trees inflated
   * elsewhere; only descendants of rootView are searched, not rootView itself.
   */
  @NonNull
  public static MainHomeBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a break leaves the block it still holds the ID whose lookup
    // returned null.
    int id;
    // Labeled block acting as a forward jump: every failed lookup breaks to the code after it,
    // which skips the constructor and throws; the only other exit is the return at the end of the
    // block.
    missingId: {
      // Lookups follow the field order and stop at the first null, so if several views are absent
      // only the earliest in this sequence is reported and the later ones are never searched.
      id = R.id.iv_right_new;
      ImageView ivRightNew = ViewBindings.findChildViewById(rootView, id);
      if (ivRightNew == null) {
        break missingId;
      }

      id = R.id.tv_zalno_ren;
      TextView tvZalnoRen = ViewBindings.findChildViewById(rootView, id);
      if (tvZalnoRen == null) {
        break missingId;
      }

      // Example: if iv_right_new and tv_zalno_ren are found but nothing carries tv_liked_me_count,
      // id equals R.id.tv_liked_me_count at the break, and the message ends with that entry's full
      // name, of the form package:id/tv_liked_me_count.
      id = R.id.tv_liked_me_count;
      TextView tvLikedMeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikedMeCount == null) {
        break missingId;
      }

      id = R.id.ib_setting;
      View ibSetting = ViewBindings.findChildViewById(rootView, id);
      if (ibSetting == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_edit_info;
      TextView tvEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditInfo == null) {
        break missingId;
      }

      id = R.id.tv_verify_center;
      TextView tvVerifyCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCenter == null) {
        break missingId;
      }

      id = R.id.iv_face_state;
      ImageView ivFaceState = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceState == null) {
        break missingId;
      }

      id = R.id.iv_title_face_state;
      ImageView ivTitleFaceState = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleFaceState == null) {
        break missingId;
      }

      id = R.id.cl_left_entry;
      View clLeftEntry = ViewBindings.findChildViewById(rootView, id);
      if (clLeftEntry == null) {
        break missingId;
      }

      id = R.id.cl_right_entry;
      View clRightEntry = ViewBindings.findChildViewById(rootView, id);
      if (clRightEntry == null) {
        break missingId;
      }

      id = R.id.iv_three_left_icon;
      ImageView ivThreeLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThreeLeftIcon == null) {
        break missingId;
      }

      id = R.id.tv_three_left_title;
      TextView tvThreeLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeLeftTitle == null) {
        break missingId;
      }

      id = R.id.iv_three_right_icon;
      ImageView ivThreeRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThreeRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_three_right_title;
      TextView tvThreeRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeRightTitle == null) {
        break missingId;
      }

      id = R.id.iv_three_middle_icon;
      ImageView ivThreeMiddleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThreeMiddleIcon == null) {
        break missingId;
      }

      id = R.id.tv_three_middle_title;
      TextView tvThreeMiddleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeMiddleTitle == null) {
        break missingId;
      }

      id = R.id.iv_black_discount;
      ImageView ivBlackDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivBlackDiscount == null) {
        break missingId;
      }

      id = R.id.cl_vip_card;
      View clVipCard = ViewBindings.findChildViewById(rootView, id);
      if (clVipCard == null) {
        break missingId;
      }

      id = R.id.add_post_entry;
      View addPostEntry = ViewBindings.findChildViewById(rootView, id);
      if (addPostEntry == null) {
        break missingId;
      }

      id = R.id.tv_my_posts;
      TextView tvMyPosts = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPosts == null) {
        break missingId;
      }

      id = R.id.tv_help_feedback;
      TextView tvHelpFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpFeedback == null) {
        break missingId;
      }

      id = R.id.tv_gift_card;
      TextView tvGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCard == null) {
        break missingId;
      }

      id = R.id.tv_like_week_report;
      TextView tvLikeWeekReport = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeWeekReport == null) {
        break missingId;
      }

      id = R.id.tv_main_view_set;
      TextView tvMainViewSet = ViewBindings.findChildViewById(rootView, id);
      if (tvMainViewSet == null) {
        break missingId;
      }

      // The result is assigned to a NestedScrollView variable, so a view of another class under
      // this ID raises ClassCastException here instead of reaching the missingId path.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar_background;
      View titleBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBackground == null) {
        break missingId;
      }

      id = R.id.title_bar_divider;
      View titleBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleBarDivider == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_title_nickname;
      TextView tvTitleNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNickname == null) {
        break missingId;
      }

      id = R.id.tv_opt_num;
      TextView tvOptNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOptNum == null) {
        break missingId;
      }

      // The included banner is first checked for presence like any other view; only when it exists
      // is it handed on to its own binding class.
      id = R.id.verify_banner;
      View verifyBanner = ViewBindings.findChildViewById(rootView, id);
      if (verifyBanner == null) {
        break missingId;
      }
      // Converts the found banner view into its binding before the remaining lookups continue; any
      // exception thrown by that call leaves bind directly and does not pass through the missingId
      // handling below.
      MainHomeVerifyBannerBinding binding_verifyBanner = MainHomeVerifyBannerBinding.bind(verifyBanner);

      // Reassigning id here means that after the banner step, a failure again reports the lookup
      // in progress rather than verify_banner.
      id = R.id.tv_super_vip_manage;
      TextView tvSuperVipManage = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperVipManage == null) {
        break missingId;
      }

      id = R.id.tv_super_vip_receive;
      TextView tvSuperVipReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvSuperVipReceive == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      id = R.id.tv_post_state;
      TextView tvPostState = ViewBindings.findChildViewById(rootView, id);
      if (tvPostState == null) {
        break missingId;
      }

      id = R.id.week_report_dot;
      View weekReportDot = ViewBindings.findChildViewById(rootView, id);
      if (weekReportDot == null) {
        break missingId;
      }

      id = R.id.iv_vip_badge;
      ImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBadge == null) {
        break missingId;
      }

      id = R.id.iv_vip_discount;
      ImageView ivVipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivVipDiscount == null) {
        break missingId;
      }

      id = R.id.iv_super_vip_card;
      ImageView ivSuperVipCard = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperVipCard == null) {
        break missingId;
      }

      id = R.id.iv_super_vip_icon;
      ImageView ivSuperVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSuperVipIcon == null) {
        break missingId;
      }

      id = R.id.super_vip_divider;
      View superVipDivider = ViewBindings.findChildViewById(rootView, id);
      if (superVipDivider == null) {
        break missingId;
      }

      id = R.id.cl_super_vip;
      View clSuperVip = ViewBindings.findChildViewById(rootView, id);
      if (clSuperVip == null) {
        break missingId;
      }

      id = R.id.cl_service_entrance;
      View clServiceEntrance = ViewBindings.findChildViewById(rootView, id);
      if (clServiceEntrance == null) {
        break missingId;
      }

      // Like scrollView, this lookup is assigned to a specific subclass, ProgressBar, so a wrong
      // element type fails with a cast error rather than a missing-view error.
      id = R.id.pb_info_score;
      ProgressBar pbInfoScore = ViewBindings.findChildViewById(rootView, id);
      if (pbInfoScore == null) {
        break missingId;
      }

      id = R.id.iv_vip_logo;
      ImageView ivVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLogo == null) {
        break missingId;
      }

      id = R.id.tv_vip_action;
      TextView tvVipAction = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAction == null) {
        break missingId;
      }

      id = R.id.tv_black_discount;
      TextView tvBlackDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackDiscount == null) {
        break missingId;
      }

      id = R.id.tv_like_count_tip;
      TextView tvLikeCountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCountTip == null) {
        break missingId;
      }

      // The tip text and its background carry separate IDs and are checked separately, so the
      // layout must contain both for bind to succeed.
      id = R.id.like_count_tip_background;
      View likeCountTipBackground = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTipBackground == null) {
        break missingId;
      }

      id = R.id.tv_post_hint;
      TextView tvPostHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPostHint == null) {
        break missingId;
      }

      id = R.id.iv_my_posts_arrow;
      ImageView ivMyPostsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMyPostsArrow == null) {
        break missingId;
      }

      id = R.id.my_posts_divider;
      View myPostsDivider = ViewBindings.findChildViewById(rootView, id);
      if (myPostsDivider == null) {
        break missingId;
      }

      // group_main_view is resolved like any other view; bind does not check its class, only that
      // it exists beneath the root.
      id = R.id.group_main_view;
      View groupMainView = ViewBindings.findChildViewById(rootView, id);
      if (groupMainView == null) {
        break missingId;
      }

      id = R.id.status_bar_space;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.iv_gift_card_arrow;
      ImageView ivGiftCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftCardArrow == null) {
        break missingId;
      }

      id = R.id.gift_card_divider;
      View giftCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (giftCardDivider == null) {
        break missingId;
      }

      id = R.id.basic_info_tip;
      View basicInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoTip == null) {
        break missingId;
      }

      id = R.id.fill_info_tip;
      View fillInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (fillInfoTip == null) {
        break missingId;
      }

      id = R.id.verify_center_divider;
      View verifyCenterDivider = ViewBindings.findChildViewById(rootView, id);
      if (verifyCenterDivider == null) {
        break missingId;
      }

      id = R.id.tv_info_score;
      TextView tvInfoScore = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoScore == null) {
        break missingId;
      }

      id = R.id.tv_three_left_desc;
      TextView tvThreeLeftDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeLeftDesc == null) {
        break missingId;
      }

      id = R.id.tv_three_middle_desc;
      TextView tvThreeMiddleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeMiddleDesc == null) {
        break missingId;
      }

      id = R.id.tv_three_right_desc;
      TextView tvThreeRightDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeRightDesc == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_desc;
      TextView tvLeftDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDesc == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_desc;
      TextView tvRightDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDesc == null) {
        break missingId;
      }

      id = R.id.right_unread_dot;
      View rightUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (rightUnreadDot == null) {
        break missingId;
      }

      // Last check in the sequence; once it passes, every argument the constructor needs is
      // non-null.
      id = R.id.middle_unread_dot;
      View middleUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (middleUnreadDot == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast requires rootView to be a
      // FrameLayout and throws ClassCastException otherwise, even though all children were found.
      return new MainHomeBinding((FrameLayout) rootView, ivRightNew, tvZalnoRen, tvLikedMeCount, ibSetting, ivAvatar, tvEditInfo, tvVerifyCenter, ivFaceState, ivTitleFaceState, clLeftEntry, clRightEntry, ivThreeLeftIcon, tvThreeLeftTitle, ivThreeRightIcon, tvThreeRightTitle, ivThreeMiddleIcon, tvThreeMiddleTitle, ivBlackDiscount, clVipCard, addPostEntry, tvMyPosts, tvHelpFeedback, tvGiftCard, tvLikeWeekReport, tvMainViewSet, scrollView, titleBarBackground, titleBarDivider, tvNickname, tvTitleNickname, tvOptNum, binding_verifyBanner, tvSuperVipManage, tvSuperVipReceive, tvVipTitle, tvPostState, weekReportDot, ivVipBadge, ivVipDiscount, ivSuperVipCard, ivSuperVipIcon, superVipDivider, clSuperVip, clServiceEntrance, pbInfoScore, ivVipLogo, tvVipAction, tvBlackDiscount, tvLikeCountTip, likeCountTipBackground, tvPostHint, ivMyPostsArrow, myPostsDivider, groupMainView, statusBarSpace, ivGiftCardArrow, giftCardDivider, basicInfoTip, fillInfoTip, verifyCenterDivider, tvInfoScore, tvThreeLeftDesc, tvThreeMiddleDesc, tvThreeRightDesc, ivLeftIcon, tvLeftTitle, tvLeftDesc, ivRightIcon, tvRightTitle, tvRightDesc, rightUnreadDot, middleUnreadDot);
    }
    // getResourceName converts the numeric ID back into its package:type/entry form, giving a
    // readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the @NonNull promise on every public field: a binding is either complete
    // or never created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
