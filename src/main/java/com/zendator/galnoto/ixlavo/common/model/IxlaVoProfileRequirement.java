/*
 * Three-value enum of profile requirements, with getEntries returning a Kotlin EnumEntries list
 * that is built once from values() when the class loads.
 */
package com.zendator.galnoto.ixlavo.common.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IxlaVoProfileRequirement {
    CompleteBasicInfo,
    FillInfo,
    None;

    public static EnumEntries<IxlaVoProfileRequirement> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
