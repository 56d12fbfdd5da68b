/*
 * Callback that captures the inputs for a VIP purchase UI state: the pay list, the VIP, black-VIP,
 * privacy and login flags, the view model, the profile, the privilege list and the selected tab.
 * When invoked with the current VipPurchaseUiState, it passes all of these plus that state to
 * VipPurchaseViewModel$load$1.buildUiState and returns its result.
 */
package com.zendator.galnoto.pay.purchase.viewmodel;

import com.zendator.framework.data.pay.PayListBean;
import com.zendator.shared.data.user.MyProfileBean;
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState;

import functions.BooleanCallback;

import java.util.List;

public final class VipPurchaseLoader implements BooleanCallback {
    public final PayListBean payList;
    public final VipPurchaseViewModel viewModel;
    public final MyProfileBean userProfile;
    public final boolean isLoggedIn;
    public final boolean isVip;
    public final boolean isBlackVip;
    public final boolean isPrivacyEnabled;
    public final List privilegeList;
    public final VipPurchaseUiState.Tab selectedTab;

    /**
     * The flags are taken in the order isVip, isBlackVip, isPrivacyEnabled, isLoggedIn, which
     * differs from the field declaration order, so callers must pass them in this order.
     */
    public VipPurchaseLoader(PayListBean payListBean, boolean z, boolean z2, boolean z3, boolean z4, VipPurchaseViewModel vipPurchaseViewModel, MyProfileBean myProfileBean, List list, VipPurchaseUiState.Tab tab) {
        this.payList = payListBean;
        this.isVip = z;
        this.isBlackVip = z2;
        this.isPrivacyEnabled = z3;
        this.isLoggedIn = z4;
        this.viewModel = vipPurchaseViewModel;
        this.userProfile = myProfileBean;
        this.privilegeList = list;
        this.selectedTab = tab;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to VipPurchaseUiState, so a different type throws
        // ClassCastException.
        return VipPurchaseViewModel$load$1.buildUiState(this.payList, this.isVip, this.isBlackVip, this.isPrivacyEnabled, this.isLoggedIn, this.viewModel, this.userProfile, this.privilegeList, this.selectedTab, (VipPurchaseUiState) obj);
    }
}
