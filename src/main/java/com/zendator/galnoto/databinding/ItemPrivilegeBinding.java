/*
 * Binds the item_privilege layout into a holder with typed references to its FrameLayout root and
 * thirty child views, among them a NestedScrollView, a ComposeView and a ShadowBlurView from the
 * app's own views package. The inflate overloads create the view tree and pass it to bind, which
 * looks up every required child by ID in a fixed order. Only when all thirty are found does bind
 * call the private constructor; at the first absent ID it stops and throws with that ID's resource
 * name. The fields are final and assigned once, so each binding refers only to the tree it was
 * built from.
 */
package com.zendator.galnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for item_privilege.xml, written from the views that its callers use.
 */
public final class ItemPrivilegeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields declared as plain View, such as this one, accept any view class under their ID; the
   * narrower types below are enforced by a cast when bind assigns the lookup result.
   */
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

  @NonNull
  public final View privilegeList;

  @NonNull
  public final ImageView vipTopIcon;

  @NonNull
  public final View vipPayMsg;

  @NonNull
  public final ImageView blackTopIcon;

  @NonNull
  public final View blackTopBg;

  /**
   * ShadowBlurView comes from com.zendator.galnoto.views; bind requires the view under
   * buy_single_card to be of that class or a subclass.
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
   * A ComposeView is a classic View that hosts Compose content, so this field lets view-based code
   * reach it and set what it shows.
   */
  @NonNull
  public final ComposeView buyListComposeView;

  @NonNull
  public final View payMethod;

  @NonNull
  public final TextView buyInActTv;

  @NonNull
  public final TextView vipAgreement;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final View help;

  @NonNull
  public final View vipTopMention;

  private ItemPrivilegeBinding(@NonNull FrameLayout rootView, @NonNull View buyLayout, @NonNull ImageView agreePay, @NonNull NestedScrollView nsSv, @NonNull View statusBarPlace, @NonNull TextView privilegeTitle, @NonNull View privilegeList, @NonNull ImageView vipTopIcon, @NonNull View vipPayMsg, @NonNull ImageView blackTopIcon, @NonNull View blackTopBg, @NonNull ShadowBlurView buySingleCard, @NonNull TextView valueUpTo, @NonNull TextView head, @NonNull TextView singlePrice, @NonNull TextView discountPriceTv, @NonNull TextView renewPriceTv, @NonNull TextView originSinglePrice, @NonNull TextView fullPriceTv, @NonNull View fullpriceRl, @NonNull TextView newPriceTv, @NonNull View upgradeMention, @NonNull ComposeView buyListComposeView, @NonNull View payMethod, @NonNull TextView buyInActTv, @NonNull TextView vipAgreement, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subTitle, @NonNull View help, @NonNull View vipTopMention) {
    this.rootView = rootView;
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
    this.icon = icon;
    this.title = title;
    this.subTitle = subTitle;
    this.help = help;
    this.vipTopMention = vipTopMention;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes cannot become layout params, and the view is
    // returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivilegeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed so the inflater can create layout params for the root, while attachToRoot
    // is false so the return value is the layout root itself; attaching is handled below, so bind
    // never receives the parent.
    View root = inflater.inflate(R.layout.item_privilege, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivilegeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still identifies the view that was
    // not found.
    int id;
    // Each break skips the remaining lookups and the constructor and jumps to the error path
    // below. The label and the local String with the same name do not clash, since Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      id = R.id.buy_layout;
      // Finds the child with this ID under rootView, or null if the layout has none. The lookups
      // run in the order written, so when several views are missing only the first one in this
      // sequence is reported.
      View buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.agree_pay;
      // If a view with this ID exists but is not an ImageView, the assignment throws
      // ClassCastException instead of taking the missing-ID path; the same holds for every typed
      // lookup here.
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
      View privilegeList = ViewBindings.findChildViewById(rootView, id);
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
      // The result must be a ShadowBlurView; a view of another class under this ID ends bind with
      // ClassCastException rather than the missing-view error.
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
      // Cast to ComposeView, so the layout must declare this ID on a ComposeView or a subclass of
      // it.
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.help;
      View help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      // This is the last of the thirty checks; passing it means every field the constructor needs
      // is available.
      id = R.id.vip_top_mention;
      View vipTopMention = ViewBindings.findChildViewById(rootView, id);
      if (vipTopMention == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the cast throws ClassCastException when
      // rootView is not a FrameLayout.
      return new ItemPrivilegeBinding((FrameLayout) rootView, buyLayout, agreePay, nsSv, statusBarPlace, privilegeTitle, privilegeList, vipTopIcon, vipPayMsg, blackTopIcon, blackTopBg, buySingleCard, valueUpTo, head, singlePrice, discountPriceTv, renewPriceTv, originSinglePrice, fullPriceTv, fullpriceRl, newPriceTv, upgradeMention, buyListComposeView, payMethod, buyInActTv, vipAgreement, icon, title, subTitle, help, vipTopMention);
    }
    // Turns the failed numeric ID into its resource name; for example, if every lookup through
    // single_price succeeds and discount_price_tv fails, id holds R.id.discount_price_tv and the
    // name has the form package:id/discount_price_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks any one of the thirty required views fails when
    // bound, instead of later on the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
