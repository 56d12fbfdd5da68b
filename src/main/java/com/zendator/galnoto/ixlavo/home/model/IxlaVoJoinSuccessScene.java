/*
 * Three-member enum of join-success scenes that implements the shared NotProguard interface;
 * getEntries returns an EnumEntries list built once from values().
 */
package com.zendator.galnoto.ixlavo.home.model;

import com.zendator.shared.data.proguard.NotProguard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IxlaVoJoinSuccessScene implements NotProguard {
    JoinedOthersTeam,
    TeammateJoinedMyTeam,
    MultipleTeammatesJoinedMyTeam;

    public static EnumEntries<IxlaVoJoinSuccessScene> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
