/*
 * Singleton catalogue of VipPrivilege groupings. Static initialisation builds one derived list,
 * holding every entry that is not black-exclusive, and five fixed lists. Most accessors pass one
 * of these lists through filterSticker, which copies it and drops Sticker unless asked to keep it.
 * getDiscountPrivileges and getPreviewPrivileges return their stored lists directly, without
 * filtering.
 */
package com.zendator.galnoto.pay.purchase.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VipPrivileges {
    public static final VipPrivileges INSTANCE = new VipPrivileges();
    /**
     * Holds every VipPrivilege entry whose isBlackExclusive() is false, in declaration order, and
     * is filled once in the static block.
     */
    private static final List<VipPrivilege> nonBlackExclusive;
    private static final List<VipPrivilege> previewPrivileges;
    private static final List<VipPrivilege> discountPrivileges;
    private static final List<VipPrivilege> superMessagePrivileges;
    private static final List<VipPrivilege> filteredPrivileges;
    /**
     * Holds fourteen privileges in display order, and getOrderedPrivileges removes Sticker from it
     * when asked.
     */
    private static final List<VipPrivilege> orderedPrivileges;
    public static final int $stable;

    static {
        // The entries come back untyped, hence the cast on each element, and the loop keeps their
        // declaration order.
        Iterable entries = VipPrivilege.getEntries();
        ArrayList<VipPrivilege> list = new ArrayList<>();
        for (Object entry : entries) {
            VipPrivilege privilege = (VipPrivilege) entry;
            if (!privilege.isBlackExclusive()) {
                list.add(privilege);
            }
        }
        nonBlackExclusive = list;
        previewPrivileges = CollectionsKt.listOf(new VipPrivilege[]{VipPrivilege.Explore, VipPrivilege.SuperEveryday,
                VipPrivilege.Exposure, VipPrivilege.LikedMe});
        discountPrivileges = CollectionsKt.listOf(new VipPrivilege[]{VipPrivilege.HighestFilter, VipPrivilege.Privacy,
                VipPrivilege.Location});
        superMessagePrivileges = CollectionsKt.listOf(new VipPrivilege[]{VipPrivilege.RevokePass, VipPrivilege.Remind,
                VipPrivilege.Fly, VipPrivilege.LookOnline, VipPrivilege.SuperMessage, VipPrivilege.RenewActive,
                VipPrivilege.Sticker});
        filteredPrivileges = CollectionsKt.listOf(new VipPrivilege[]{VipPrivilege.LikedMe, VipPrivilege.SuperMessage,
                VipPrivilege.HighestFilter, VipPrivilege.LookOnline, VipPrivilege.RenewActive,
                VipPrivilege.Exposure, VipPrivilege.Sticker});
        orderedPrivileges = CollectionsKt.listOf(new VipPrivilege[]{VipPrivilege.LikedMe, VipPrivilege.SuperMessage,
                VipPrivilege.LookOnline, VipPrivilege.RenewActive, VipPrivilege.Sticker, VipPrivilege.HighestFilter,
                VipPrivilege.Exposure, VipPrivilege.Explore, VipPrivilege.SuperEveryday, VipPrivilege.Privacy,
                VipPrivilege.RevokePass, VipPrivilege.Remind, VipPrivilege.Fly, VipPrivilege.Location});
        $stable = 8;
    }

    private VipPrivileges() {
    }

    // Drops the Sticker privilege unless includeSticker is set.
    private final List<VipPrivilege> filterSticker(List<VipPrivilege> privileges, boolean includeSticker) {
        // A new ArrayList is always returned, so changes to the result never reach the stored
        // lists, and an empty input gives an empty list.
        ArrayList<VipPrivilege> result = new ArrayList<>();
        for (VipPrivilege privilege : privileges) {
            if (!includeSticker && privilege == VipPrivilege.Sticker) {
                continue;
            }
            result.add(privilege);
        }
        return result;
    }

    /**
     * includeBlackExclusive picks the full getEntries() list, otherwise nonBlackExclusive. For
     * example, (false, false) yields the non-black-exclusive entries without Sticker.
     */
    public final List<VipPrivilege> getPrivileges(boolean includeBlackExclusive, boolean includeSticker) {
        return filterSticker(includeBlackExclusive ? VipPrivilege.getEntries() : nonBlackExclusive, includeSticker);
    }

    public final List<VipPrivilege> getOrderedPrivileges(boolean includeSticker) {
        return filterSticker(orderedPrivileges, includeSticker);
    }

    /**
     * Builds the same filtered copy as getPrivileges with the same flags, only to take its size.
     */
    public final int countPrivileges(boolean includeBlackExclusive, boolean includeSticker) {
        return getPrivileges(includeBlackExclusive, includeSticker).size();
    }

    /**
     * The source holds seven entries with Sticker last, so includeSticker false leaves six,
     * RevokePass through RenewActive.
     */
    public final List<VipPrivilege> getSuperMessagePrivileges(boolean includeSticker) {
        return filterSticker(superMessagePrivileges, includeSticker);
    }

    /**
     * Returns the stored list itself, which is HighestFilter, Privacy and Location, with no
     * Sticker filtering.
     */
    public final List<VipPrivilege> getDiscountPrivileges() {
        return discountPrivileges;
    }

    /**
     * Returns the stored four-entry list itself, which contains no Sticker, so no filtering is
     * needed.
     */
    public final List<VipPrivilege> getPreviewPrivileges() {
        return previewPrivileges;
    }

    /**
     * isBlack selects the seven-entry filteredPrivileges list, otherwise the same source as
     * getPrivileges(false, ...). For example, (true, false) gives LikedMe, SuperMessage,
     * HighestFilter, LookOnline, RenewActive and Exposure.
     */
    public final List<VipPrivilege> getFilteredPrivileges(boolean isBlack, boolean includeSticker) {
        return filterSticker(isBlack ? filteredPrivileges : nonBlackExclusive, includeSticker);
    }
}
