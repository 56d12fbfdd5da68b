/*
 * Two purchase-trigger constants, named the same as ExploreTodayPurchaseVariant's but a separate
 * type.
 */
package com.zendator.galnoto.screen.pay;

/** 购买触发来源。 */
public enum ExploreTodayPurchaseTrigger {
    SpecificPerson,
    General,
}
