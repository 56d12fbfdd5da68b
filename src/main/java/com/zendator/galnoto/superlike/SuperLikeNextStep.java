package com.zendator.galnoto.superlike;

import app.enums.EnumEntryList;

import kotlin.enums.EnumEntriesKt;

/**
 * Each value is a result of SuperLikeStepResolver.resolveNextStep or resolveMessageStep.
 */
public enum SuperLikeNextStep {
    SHOW_PURCHASE,
    SHOW_FIRST_SEND_GUIDE,
    SHOW_QUIET_CHOICE,
    SHOW_MESSAGE,
    SEND_QUIET,
    SEND_PUBLIC

    ;

    private static final EnumEntryList $ENTRIES     = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
