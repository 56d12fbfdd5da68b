/*
 * Three product display modes, ProductList, VipDiscount and BlackUpgrade, with an EnumEntries list
 * built once and returned by getEntries.
 */
package com.zendator.galnoto.pay.purchase.model;

import kotlin.enums.EnumEntries;

public enum ProductDisplayMode {
    ProductList,
    VipDiscount,
    BlackUpgrade;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
