package com.zendator.galnoto.pay.purchase.model;

import entries.EntryList;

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

    /**
     * Entry order follows declaration order, so reordering constants changes the list.
     */
    private static final EntryList $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
