/*
 * Two container shapes for a card, bubble or rounded rectangle, with getEntries returning them as
 * one list built once from values().
 */
package com.zendator.galnoto.message.ai.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 卡片的视觉容器类型。 */
public enum MatchmakingCardContainer {
    BUBBLE,
    ROUNDED_RECT;

    private static final EnumEntries<MatchmakingCardContainer> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MatchmakingCardContainer> getEntries() {
        return $ENTRIES;
    }
}
