/*
 * Screen contract for the VIP purchase flow, extending MviHost. It hides loading, toggles purchase
 * availability, VIP status and privilege status, and shows errors and the purchase dialog. It also
 * reacts to open-location, purchase-succeeded and restore events, and answers whether a product is
 * available. openPayment is the one suspending call, and its Continuation receives a Boolean
 * result.
 */
package com.zendator.galnoto.pay.purchase;

import com.zendator.galnoto.base.mvi.MviHost;
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEvent;

import kotlin.coroutines.Continuation;

public interface VipPurchaseView extends MviHost {

    void hideLoading();

    boolean isProductAvailable(String productPermanent);

    void onOpenLocation(VipPurchaseEvent.OpenLocation eventBase);

    void onPurchaseSucceeded(VipPurchaseEvent.PurchaseSucceeded eventBase);

    void onRestorePurchase();

    Object openPayment(VipPurchaseEvent.OpenPayment eventBase, Continuation<? super Boolean> continuation);

    void setPurchaseEnabled(boolean enabled);

    void setVipStatus(boolean isVip);

    void showError(String message);

    void showPrivilegeStatus(boolean enabled, String message);

    void showPurchaseDialog();
}
