/*
 * Two landing tabs, AI_MATCHMAKING then MATCH_MAKER. getEntries exposes them in that declaration
 * order through a list built once.
 */
package com.zendator.galnoto.draralix.model;

import kotlin.enums.EnumEntriesKt;

public enum DraraLixLandingTab {

    AI_MATCHMAKING,

    MATCH_MAKER;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

}
