/*
 * Two entry constants mirroring ExploreTodayPurchaseTrigger's names; values do not convert between
 * the two types.
 */
package com.zendator.galnoto.screen.pay;

/** 购买入口：针对某人或通用。 */
public enum ExploreTodayPurchaseVariant {
    SpecificPerson,
    General,
}
