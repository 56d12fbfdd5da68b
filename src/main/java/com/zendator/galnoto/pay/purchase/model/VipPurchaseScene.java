/*
 * Fourteen purchase scenes, each named Page plus a name also used in VipPrivileges' lists, such as
 * PageLikedMe or PageSticker, with EnumEntries returned by getEntries.
 */
package com.zendator.galnoto.pay.purchase.model;

import kotlin.enums.EnumEntries;

public enum VipPurchaseScene {
    PageSuperEveryday,
    PageExposure,
    PagePrivacy,
    PageExplore,
    PageRevokePass,
    PageHighestFilter,
    PageRemind,
    PageFly,
    PageLocation,
    PageLikedMe,
    PageLookOnline,
    PageSuperMessage,
    PageRenewActive,
    PageSticker;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
