/*
 * Package-private item actions, None, OpenPrivilege and SwitchToBlack, with an EnumEntries list
 * returned by getEntries.
 */
package com.zendator.galnoto.pay.purchase.ui.content;

import kotlin.enums.EnumEntries;

enum ItemAction {
    None,
    OpenPrivilege,
    SwitchToBlack;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
