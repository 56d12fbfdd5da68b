/*
 * Callback object that captures the UI state, a coroutine scope, an intent callback and two i2_2
 * handlers when it is built. On each invoke it forwards all of them, together with the received
 * intent, to VipPurchaseScreenKt.onPageAction. It adds no logic of its own and returns
 * onPageAction's result unchanged.
 */
package com.zendator.galnoto.pay.purchase.ui.screen;

import androidx.compose.foundation.i2_2;

import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent;
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState;

import functions.BooleanCallback;

import kotlinx.coroutines.CoroutineScope;

public final class VipPurchaseIntentHandler implements BooleanCallback {
    public final i2_2 onOpenPrivilege;
    public final i2_2 onSwitchToBlack;
    public final VipPurchaseUiState uiState;
    public final CoroutineScope coroutineScope;
    public final BooleanCallback onIntent;

    public VipPurchaseIntentHandler(VipPurchaseUiState vipPurchaseUiState, CoroutineScope coroutineScope, BooleanCallback onIntent, i2_2 onOpenPrivilege, i2_2 onSwitchToBlack) {
        this.uiState = vipPurchaseUiState;
        this.coroutineScope = coroutineScope;
        this.onIntent = onIntent;
        this.onOpenPrivilege = onOpenPrivilege;
        this.onSwitchToBlack = onSwitchToBlack;
    }

    @Override
    public final Object invoke(Object intent) {
        // The argument is cast to VipPurchaseIntent, so any other type throws ClassCastException,
        // while null passes the cast and reaches onPageAction.
        return VipPurchaseScreenKt.onPageAction(this.uiState, this.coroutineScope, this.onIntent, this.onOpenPrivilege, this.onSwitchToBlack, (VipPurchaseIntent) intent);
    }
}
