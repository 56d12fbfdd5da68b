/*
 * Enum of two sign-up stages that exposes its constants through an EnumEntries list built once
 * from values().
 */
package com.zendator.galnoto.signup.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SignUpFlowStage {
    FLOW,
    WELCOME

    ;

    private static final EnumEntries $ENTRIES     = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
