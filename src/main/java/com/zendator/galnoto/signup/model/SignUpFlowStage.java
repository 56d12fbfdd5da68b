package com.zendator.galnoto.signup.model;

import app.enums.EnumEntryList;

import kotlin.enums.EnumEntriesKt;

public enum SignUpFlowStage {
    FLOW,
    WELCOME

    ;

    /**
     * Built once from values(), so getEntries() always returns this one list in declaration order.
     */
    private static final EnumEntryList $ENTRIES     = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
