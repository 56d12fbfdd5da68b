/*
 * Holds typed references to the 58 child views of fragment_vip_manual, whose root must be a
 * FrameLayout. Both inflate overloads inflate the layout detached, add it to a parent only on
 * request, and then pass the root to bind. bind looks up every ID in one fixed order, stopping
 * with a NullPointerException at the first absent view, and otherwise passes all references to the
 * private constructor. Instances hold references only; nothing here sets text, images or Compose
 * content, so every view keeps its layout state until a caller changes it.
 */
package com.zendator.galnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;

/**
 * Binding for fragment_vip_manual.xml, written from the views that its callers use.
 */
public final class FragmentVipManualBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, after a cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * sbvSinglePayCard and buySingleCard share the app's ShadowBlurView type and are told apart only
   * by ID, so an exchanged ID in the layout would still bind without error.
   */
  @NonNull
  public final ShadowBlurView sbvSinglePayCard;

  /**
   * The TextView fields are only found here; bind sets no text, so each shows whatever the layout
   * gives it until a caller changes it.
   */
  @NonNull
  public final TextView tvSingleValue;

  @NonNull
  public final TextView tvSingleValueUnit;

  @NonNull
  public final TextView tvSingleFee;

  @NonNull
  public final TextView tvSingleExtraTitle;

  @NonNull
  public final TextView tvSingleExtraFee;

  @NonNull
  public final TextView tvSingleTotal;

  /**
   * Declared as plain View, like several other fields here, so the layout may use any view class
   * under this ID without changes to this class; callers must cast to reach subclass methods.
   */
  @NonNull
  public final View vPayDivider;

  @NonNull
  public final View clPayInfo;

  @NonNull
  public final View vPayBottom;

  /**
   * This is one of three ComposeView fields; a ComposeView shows nothing until setContent is
   * called on it, and bind does not call it.
   */
  @NonNull
  public final ComposeView composePaySelection;

  @NonNull
  public final View vUpgradeInfo;

  @NonNull
  public final View vTopHeader;

  @NonNull
  public final View vPrivilegeBottom;

  @NonNull
  public final View clLikeWeekReport;

  @NonNull
  public final View flPay;

  @NonNull
  public final ImageView ivPayAgree;

  /**
   * nsvContent and nsSv are both NestedScrollView and are found only by ID, so a layout that
   * exchanged their IDs would bind without error but give callers the other scroller.
   */
  @NonNull
  public final NestedScrollView nsvContent;

  /**
   * The second ComposeView; like composePaySelection, it stays empty after bind.
   */
  @NonNull
  public final ComposeView composePrivilege;

  /**
   * vStatusBar and statusBarPlace are separate plain View fields, and both IDs must exist in the
   * layout or bind fails.
   */
  @NonNull
  public final View vStatusBar;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTopHeaderTitle;

  @NonNull
  public final TextView tvPrivilegeSubtitle;

  @NonNull
  public final TextView tvPrivilegeCount;

  @NonNull
  public final ImageView ivTopTitle;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvUpgradeTotal;

  @NonNull
  public final TextView tvUpgradeFee;

  @NonNull
  public final TextView tvUpgradeTip;

  @NonNull
  public final TextView tvPayAgreement;

  @NonNull
  public final View buyLayout;

  @NonNull
  public final ImageView agreePay;

  @NonNull
  public final NestedScrollView nsSv;

  @NonNull
  public final View statusBarPlace;

  @NonNull
  public final TextView privilegeTitle;

  /**
   * The only LinearLayout field; because it is typed narrower than View, a view of another class
   * under this ID makes the lookup fail with ClassCastException rather than null.
   */
  @NonNull
  public final LinearLayout privilegeList;

  @NonNull
  public final ImageView vipTopIcon;

  @NonNull
  public final View vipPayMsg;

  @NonNull
  public final ImageView blackTopIcon;

  @NonNull
  public final View blackTopBg;

  /**
   * The second ShadowBlurView; see sbvSinglePayCard.
   */
  @NonNull
  public final ShadowBlurView buySingleCard;

  @NonNull
  public final TextView valueUpTo;

  @NonNull
  public final TextView head;

  @NonNull
  public final TextView singlePrice;

  @NonNull
  public final TextView discountPriceTv;

  @NonNull
  public final TextView renewPriceTv;

  @NonNull
  public final TextView originSinglePrice;

  @NonNull
  public final TextView fullPriceTv;

  @NonNull
  public final View fullpriceRl;

  @NonNull
  public final TextView newPriceTv;

  @NonNull
  public final View upgradeMention;

  /**
   * The third ComposeView; it is empty after bind, like the other two.
   */
  @NonNull
  public final ComposeView buyListComposeView;

  @NonNull
  public final View payMethod;

  @NonNull
  public final TextView buyInActTv;

  @NonNull
  public final TextView vipAgreement;

  /**
   * This is the only child field typed FrameLayout; the root shares that type but is a separate
   * reference.
   */
  @NonNull
  public final FrameLayout vipTopMention;

  /**
   * Takes the root plus 58 child views in the exact order bind passes them. Many neighbouring
   * parameters share a type, so an order slip would still compile. Adding a view therefore means
   * changing the field list, this parameter list, the assignments and the call in bind together.
   */
  private FragmentVipManualBinding(@NonNull FrameLayout rootView, @NonNull ShadowBlurView sbvSinglePayCard, @NonNull TextView tvSingleValue, @NonNull TextView tvSingleValueUnit, @NonNull TextView tvSingleFee, @NonNull TextView tvSingleExtraTitle, @NonNull TextView tvSingleExtraFee, @NonNull TextView tvSingleTotal, @NonNull View vPayDivider, @NonNull View clPayInfo, @NonNull View vPayBottom, @NonNull ComposeView composePaySelection, @NonNull View vUpgradeInfo, @NonNull View vTopHeader, @NonNull View vPrivilegeBottom, @NonNull View clLikeWeekReport, @NonNull View flPay, @NonNull ImageView ivPayAgree, @NonNull NestedScrollView nsvContent, @NonNull ComposeView composePrivilege, @NonNull View vStatusBar, @NonNull ImageView ivTopBg, @NonNull ImageView ivTopHeaderTitle, @NonNull TextView tvPrivilegeSubtitle, @NonNull TextView tvPrivilegeCount, @NonNull ImageView ivTopTitle, @NonNull TextView tvExpireTime, @NonNull TextView tvPayMethod, @NonNull TextView tvPay, @NonNull TextView tvUpgradeTotal, @NonNull TextView tvUpgradeFee, @NonNull TextView tvUpgradeTip, @NonNull TextView tvPayAgreement, @NonNull View buyLayout, @NonNull ImageView agreePay, @NonNull NestedScrollView nsSv, @NonNull View statusBarPlace, @NonNull TextView privilegeTitle, @NonNull LinearLayout privilegeList, @NonNull ImageView vipTopIcon, @NonNull View vipPayMsg, @NonNull ImageView blackTopIcon, @NonNull View blackTopBg, @NonNull ShadowBlurView buySingleCard, @NonNull TextView valueUpTo, @NonNull TextView head, @NonNull TextView singlePrice, @NonNull TextView discountPriceTv, @NonNull TextView renewPriceTv, @NonNull TextView originSinglePrice, @NonNull TextView fullPriceTv, @NonNull View fullpriceRl, @NonNull TextView newPriceTv, @NonNull View upgradeMention, @NonNull ComposeView buyListComposeView, @NonNull View payMethod, @NonNull TextView buyInActTv, @NonNull TextView vipAgreement, @NonNull FrameLayout vipTopMention) {
    this.rootView = rootView;
    this.sbvSinglePayCard = sbvSinglePayCard;
    this.tvSingleValue = tvSingleValue;
    this.tvSingleValueUnit = tvSingleValueUnit;
    this.tvSingleFee = tvSingleFee;
    this.tvSingleExtraTitle = tvSingleExtraTitle;
    this.tvSingleExtraFee = tvSingleExtraFee;
    this.tvSingleTotal = tvSingleTotal;
    this.vPayDivider = vPayDivider;
    this.clPayInfo = clPayInfo;
    this.vPayBottom = vPayBottom;
    this.composePaySelection = composePaySelection;
    this.vUpgradeInfo = vUpgradeInfo;
    this.vTopHeader = vTopHeader;
    this.vPrivilegeBottom = vPrivilegeBottom;
    this.clLikeWeekReport = clLikeWeekReport;
    this.flPay = flPay;
    this.ivPayAgree = ivPayAgree;
    this.nsvContent = nsvContent;
    this.composePrivilege = composePrivilege;
    this.vStatusBar = vStatusBar;
    this.ivTopBg = ivTopBg;
    this.ivTopHeaderTitle = ivTopHeaderTitle;
    this.tvPrivilegeSubtitle = tvPrivilegeSubtitle;
    this.tvPrivilegeCount = tvPrivilegeCount;
    this.ivTopTitle = ivTopTitle;
    this.tvExpireTime = tvExpireTime;
    this.tvPayMethod = tvPayMethod;
    this.tvPay = tvPay;
    this.tvUpgradeTotal = tvUpgradeTotal;
    this.tvUpgradeFee = tvUpgradeFee;
    this.tvUpgradeTip = tvUpgradeTip;
    this.tvPayAgreement = tvPayAgreement;
    this.buyLayout = buyLayout;
    this.agreePay = agreePay;
    this.nsSv = nsSv;
    this.statusBarPlace = statusBarPlace;
    this.privilegeTitle = privilegeTitle;
    this.privilegeList = privilegeList;
    this.vipTopIcon = vipTopIcon;
    this.vipPayMsg = vipPayMsg;
    this.blackTopIcon = blackTopIcon;
    this.blackTopBg = blackTopBg;
    this.buySingleCard = buySingleCard;
    this.valueUpTo = valueUpTo;
    this.head = head;
    this.singlePrice = singlePrice;
    this.discountPriceTv = discountPriceTv;
    this.renewPriceTv = renewPriceTv;
    this.originSinglePrice = originSinglePrice;
    this.fullPriceTv = fullPriceTv;
    this.fullpriceRl = fullpriceRl;
    this.newPriceTv = newPriceTv;
    this.upgradeMention = upgradeMention;
    this.buyListComposeView = buyListComposeView;
    this.payMethod = payMethod;
    this.buyInActTv = buyInActTv;
    this.vipAgreement = vipAgreement;
    this.vipTopMention = vipTopMention;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipManualBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing no parent and no attach, so the root is left detached and its
    // layout_ attributes are ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipManualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflate stays detached even when a parent is given; the parent only supplies layout
    // params, and the add happens below if requested.
    View root = inflater.inflate(R.layout.fragment_vip_manual, parent, false);
    if (attachToParent) {
      // parent must be non-null here; attachToParent true with a null parent cannot be carried
      // out.
      parent.addView(root);
    }
    // The new root is bound rather than parent, so lookups search only this layout's views.
    return bind(root);
  }

  /**
   * Resolves all 58 IDs in declaration order and returns a binding only if every one is found; any
   * absent view ends the call with an exception, never a partial binding.
   */
  @NonNull
  public static FragmentVipManualBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break it names the view that was not found.
    int id;
    // A labeled block: a break skips the return and falls through to the throw, so success and
    // failure share one exit point for the error.
    missingId: {
      id = R.id.sbv_single_pay_card;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the ID is absent.
      ShadowBlurView sbvSinglePayCard = ViewBindings.findChildViewById(rootView, id);
      if (sbvSinglePayCard == null) {
        break missingId;
      }

      id = R.id.tv_single_value;
      TextView tvSingleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleValue == null) {
        break missingId;
      }

      id = R.id.tv_single_value_unit;
      TextView tvSingleValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleValueUnit == null) {
        break missingId;
      }

      id = R.id.tv_single_fee;
      TextView tvSingleFee = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleFee == null) {
        break missingId;
      }

      id = R.id.tv_single_extra_title;
      TextView tvSingleExtraTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleExtraTitle == null) {
        break missingId;
      }

      id = R.id.tv_single_extra_fee;
      TextView tvSingleExtraFee = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleExtraFee == null) {
        break missingId;
      }

      id = R.id.tv_single_total;
      TextView tvSingleTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTotal == null) {
        break missingId;
      }

      id = R.id.v_pay_divider;
      // The result is typed View, so any view class under v_pay_divider passes; only absence
      // fails.
      View vPayDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPayDivider == null) {
        break missingId;
      }

      id = R.id.cl_pay_info;
      View clPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPayInfo == null) {
        break missingId;
      }

      id = R.id.v_pay_bottom;
      View vPayBottom = ViewBindings.findChildViewById(rootView, id);
      if (vPayBottom == null) {
        break missingId;
      }

      id = R.id.compose_pay_selection;
      // The assignment casts the result to ComposeView, so a view of another class under this ID
      // throws ClassCastException here, before the null check.
      ComposeView composePaySelection = ViewBindings.findChildViewById(rootView, id);
      if (composePaySelection == null) {
        break missingId;
      }

      id = R.id.v_upgrade_info;
      View vUpgradeInfo = ViewBindings.findChildViewById(rootView, id);
      if (vUpgradeInfo == null) {
        break missingId;
      }

      id = R.id.v_top_header;
      View vTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (vTopHeader == null) {
        break missingId;
      }

      id = R.id.v_privilege_bottom;
      View vPrivilegeBottom = ViewBindings.findChildViewById(rootView, id);
      if (vPrivilegeBottom == null) {
        break missingId;
      }

      id = R.id.cl_like_week_report;
      View clLikeWeekReport = ViewBindings.findChildViewById(rootView, id);
      if (clLikeWeekReport == null) {
        break missingId;
      }

      id = R.id.fl_pay;
      View flPay = ViewBindings.findChildViewById(rootView, id);
      if (flPay == null) {
        break missingId;
      }

      id = R.id.iv_pay_agree;
      ImageView ivPayAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivPayAgree == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      // The NestedScrollView lookups, here and for ns_sv, must both succeed; the layout needs two
      // distinct scrollers with these IDs.
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.compose_privilege;
      ComposeView composePrivilege = ViewBindings.findChildViewById(rootView, id);
      if (composePrivilege == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_top_header_title;
      ImageView ivTopHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTopHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_privilege_subtitle;
      TextView tvPrivilegeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_privilege_count;
      TextView tvPrivilegeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeCount == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      ImageView ivTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_method;
      TextView tvPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_total;
      TextView tvUpgradeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTotal == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_fee;
      TextView tvUpgradeFee = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeFee == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tip;
      TextView tvUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTip == null) {
        break missingId;
      }

      id = R.id.tv_pay_agreement;
      TextView tvPayAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAgreement == null) {
        break missingId;
      }

      id = R.id.buy_layout;
      View buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.agree_pay;
      ImageView agreePay = ViewBindings.findChildViewById(rootView, id);
      if (agreePay == null) {
        break missingId;
      }

      id = R.id.ns_sv;
      NestedScrollView nsSv = ViewBindings.findChildViewById(rootView, id);
      if (nsSv == null) {
        break missingId;
      }

      id = R.id.status_bar_place;
      View statusBarPlace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlace == null) {
        break missingId;
      }

      id = R.id.privilege_title;
      TextView privilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (privilegeTitle == null) {
        break missingId;
      }

      id = R.id.privilege_list;
      // The result is cast to LinearLayout on assignment, so a different view class under
      // privilege_list raises ClassCastException instead of reaching the null check.
      LinearLayout privilegeList = ViewBindings.findChildViewById(rootView, id);
      if (privilegeList == null) {
        break missingId;
      }

      id = R.id.vip_top_icon;
      ImageView vipTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipTopIcon == null) {
        break missingId;
      }

      id = R.id.vip_pay_msg;
      View vipPayMsg = ViewBindings.findChildViewById(rootView, id);
      if (vipPayMsg == null) {
        break missingId;
      }

      id = R.id.black_top_icon;
      ImageView blackTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (blackTopIcon == null) {
        break missingId;
      }

      id = R.id.black_top_bg;
      View blackTopBg = ViewBindings.findChildViewById(rootView, id);
      if (blackTopBg == null) {
        break missingId;
      }

      id = R.id.buy_single_card;
      // This second ShadowBlurView lookup is checked by class like the first, at
      // sbv_single_pay_card.
      ShadowBlurView buySingleCard = ViewBindings.findChildViewById(rootView, id);
      if (buySingleCard == null) {
        break missingId;
      }

      id = R.id.value_up_to;
      TextView valueUpTo = ViewBindings.findChildViewById(rootView, id);
      if (valueUpTo == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.single_price;
      TextView singlePrice = ViewBindings.findChildViewById(rootView, id);
      if (singlePrice == null) {
        break missingId;
      }

      id = R.id.discount_price_tv;
      TextView discountPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceTv == null) {
        break missingId;
      }

      id = R.id.renew_price_tv;
      TextView renewPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (renewPriceTv == null) {
        break missingId;
      }

      id = R.id.origin_single_price;
      TextView originSinglePrice = ViewBindings.findChildViewById(rootView, id);
      if (originSinglePrice == null) {
        break missingId;
      }

      id = R.id.full_price_tv;
      TextView fullPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (fullPriceTv == null) {
        break missingId;
      }

      id = R.id.fullprice_rl;
      View fullpriceRl = ViewBindings.findChildViewById(rootView, id);
      if (fullpriceRl == null) {
        break missingId;
      }

      id = R.id.new_price_tv;
      TextView newPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (newPriceTv == null) {
        break missingId;
      }

      id = R.id.upgrade_mention;
      View upgradeMention = ViewBindings.findChildViewById(rootView, id);
      if (upgradeMention == null) {
        break missingId;
      }

      id = R.id.buy_list_compose_view;
      ComposeView buyListComposeView = ViewBindings.findChildViewById(rootView, id);
      if (buyListComposeView == null) {
        break missingId;
      }

      id = R.id.pay_method;
      View payMethod = ViewBindings.findChildViewById(rootView, id);
      if (payMethod == null) {
        break missingId;
      }

      id = R.id.buy_in_act_tv;
      TextView buyInActTv = ViewBindings.findChildViewById(rootView, id);
      if (buyInActTv == null) {
        break missingId;
      }

      id = R.id.vip_agreement;
      TextView vipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreement == null) {
        break missingId;
      }

      id = R.id.vip_top_mention;
      // The last lookup; it is cast to FrameLayout on assignment, with the same ClassCastException
      // rule as the other narrowly typed fields.
      FrameLayout vipTopMention = ViewBindings.findChildViewById(rootView, id);
      if (vipTopMention == null) {
        break missingId;
      }

      // Reached only after all 58 lookups succeed; the cast on rootView throws ClassCastException
      // if bind was handed a view that is not a FrameLayout.
      return new FragmentVipManualBinding((FrameLayout) rootView, sbvSinglePayCard, tvSingleValue, tvSingleValueUnit, tvSingleFee, tvSingleExtraTitle, tvSingleExtraFee, tvSingleTotal, vPayDivider, clPayInfo, vPayBottom, composePaySelection, vUpgradeInfo, vTopHeader, vPrivilegeBottom, clLikeWeekReport, flPay, ivPayAgree, nsvContent, composePrivilege, vStatusBar, ivTopBg, ivTopHeaderTitle, tvPrivilegeSubtitle, tvPrivilegeCount, ivTopTitle, tvExpireTime, tvPayMethod, tvPay, tvUpgradeTotal, tvUpgradeFee, tvUpgradeTip, tvPayAgreement, buyLayout, agreePay, nsSv, statusBarPlace, privilegeTitle, privilegeList, vipTopIcon, vipPayMsg, blackTopIcon, blackTopBg, buySingleCard, valueUpTo, head, singlePrice, discountPriceTv, renewPriceTv, originSinglePrice, fullPriceTv, fullpriceRl, newPriceTv, upgradeMention, buyListComposeView, payMethod, buyInActTv, vipAgreement, vipTopMention);
    }
    // getResourceName gives the full package:id/entry name of the failing ID; for example, an
    // absent tv_pay yields a name ending in id/tv_pay.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent ID in the lookup order is reported, so a layout missing several views
    // fails once per run until each is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
