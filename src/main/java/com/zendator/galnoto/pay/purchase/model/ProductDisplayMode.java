package com.zendator.galnoto.pay.purchase.model;

import entries.EntryList;

public enum ProductDisplayMode {
    ProductList,
    VipDiscount,
    BlackUpgrade;

    /**
     * Built once from values(), so list order follows declaration order.
     */
    private static final EntryList $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
