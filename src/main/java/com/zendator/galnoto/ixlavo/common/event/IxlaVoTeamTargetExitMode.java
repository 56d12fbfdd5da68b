/*
 * Two-value enum, ACTIVE or PASSIVE, whose getEntries returns a Kotlin EnumEntries list built once
 * from values().
 */
package com.zendator.galnoto.ixlavo.common.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IxlaVoTeamTargetExitMode {
    ACTIVE,
    PASSIVE;

    public static EnumEntries<IxlaVoTeamTargetExitMode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
