/*
 * Two-value enum of card transition directions, Forward or Reverse, whose getEntries returns a
 * cached EnumEntries list built from values().
 */
package com.zendator.galnoto.ixlavo.recommend.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IxlaVoRecommendCardTransitionDirection {
    Forward,
    Reverse;

    public static EnumEntries<IxlaVoRecommendCardTransitionDirection> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
