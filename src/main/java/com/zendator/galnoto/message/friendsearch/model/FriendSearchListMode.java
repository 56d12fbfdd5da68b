/*
 * Lists three modes for the friend search list, None, Recent and Keyword, exposed through
 * getEntries as a list built once in that order.
 */
package com.zendator.galnoto.message.friendsearch.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FriendSearchListMode {
    None,
    Recent,
    Keyword;

    private static final EnumEntries<FriendSearchListMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FriendSearchListMode> getEntries() {
        return $ENTRIES;
    }
}
