package com.zendator.galnoto.pay.purchase.ui.content;

import entries.EntryList;

enum ItemAction {
    None,
    OpenPrivilege,
    SwitchToBlack;

    /**
     * Built once from values(), so list order follows declaration order.
     */
    private static final EntryList $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
