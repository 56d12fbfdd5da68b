/*
 * Lists four VIP offer types: full price, discounted, trial with auto-renewal, and trial.
 * getEntries returns them as EnumEntries in declaration order.
 */
package com.zendator.galnoto.pay.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum VipType {
    VIP_NORMAL,//原价vip
    VIP_DISCOUNT_NORMAL,//优惠vip
    VIP_TEST_DISCOUNT_RENEW,//试用自动续费
    VIP_TEST;//试用
    private static final EnumEntries<VipType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<VipType> getEntries() {
        return $ENTRIES;
    }
}
