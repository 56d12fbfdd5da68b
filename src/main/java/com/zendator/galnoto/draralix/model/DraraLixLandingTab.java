package com.zendator.galnoto.draralix.model;

import kotlin.enums.a_2;

public enum DraraLixLandingTab {

    AI_MATCHMAKING,

    MATCH_MAKER;

    /**
     * Built once from values(), so entries follow declaration order with AI_MATCHMAKING first.
     */
    private static final yy.a_2 $ENTRIES = a_2.a(values());

    public static yy.a_2 getEntries() {
        return $ENTRIES;
    }

}
