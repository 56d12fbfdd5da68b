/*
 * Seven actions, from CANCEL_SIGNUP to VIEW_TABLEMATE. getEntries returns them as an EnumEntries
 * list built once from values(), so ordinals follow declaration order.
 */
package com.zendator.galnoto.lorroro.widget;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SignedLorroRoExtensionAction {
    CANCEL_SIGNUP,
    CHECK_IN,
    VIEW_SEAT,
    TABLE_CHAT,
    ICE_BREAK_TOPIC,
    REVIEW_AND_MATCH,
    VIEW_TABLEMATE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
