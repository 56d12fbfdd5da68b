/*
 * Enum of the six outcomes SuperLikeStepResolver can return. getEntries hands back one EnumEntries
 * list, built once from values().
 */
package com.zendator.galnoto.superlike;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SuperLikeNextStep {
    SHOW_PURCHASE,
    SHOW_FIRST_SEND_GUIDE,
    SHOW_QUIET_CHOICE,
    SHOW_MESSAGE,
    SEND_QUIET,
    SEND_PUBLIC

    ;

    private static final EnumEntries $ENTRIES     = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
