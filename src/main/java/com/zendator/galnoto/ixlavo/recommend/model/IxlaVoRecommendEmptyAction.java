/*
 * Two-value enum of empty-state actions, CreateTeam or CompleteProfileAsInvitee, with getEntries
 * returning an EnumEntries list cached from values().
 */
package com.zendator.galnoto.ixlavo.recommend.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IxlaVoRecommendEmptyAction {
    CreateTeam,
    CompleteProfileAsInvitee;

    public static EnumEntries<IxlaVoRecommendEmptyAction> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
