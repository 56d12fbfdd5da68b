/*
 * Holds fixed tag and badge tables as a single shared instance, and checks whether a tag id is
 * enabled for the primary or secondary group.
 */
package app.sticker;

import com.zendator.galnoto.R;

import kotlin.collections.ArraysKt;

public final class TagConfig {

    public static final TagConfig INSTANCE = new TagConfig();

    /**
     * Fixed at 8, which is not the length of the tables below.
     */
    public static final int TAG_COUNT = 8;
    /**
     * Names, primaryIcons and secondaryIcons share one index per tag and each hold 13 entries;
     * entries 4 and 5 are empty strings with icon 0, and entry 0 also has icon 0.
     */
    private static final String[] tagNames = {"隐藏标识", "黑金VIP", "名校废柴", "纳税大户", "", "", "仙女本仙", "可盐可甜", "中二少女", "帅气姐姐", "优雅搬砖", "兼职梗王", "峡谷王者"};
    private static final Integer[] primaryIcons = {0, R.drawable.boy_1, R.drawable.boy_2, R.drawable.boy_3, 0, 0, R.drawable.girl_1, R.drawable.girl_2, R.drawable.girl_3, R.drawable.girl_4, R.drawable.girl_5, R.drawable.girl_6, R.drawable.girl_7,};
    private static final Integer[] secondaryIcons = {0, R.drawable.boy_1_dark, R.drawable.boy_2_dark, R.drawable.boy_3_dark, 0, 0, R.drawable.girl_1_dark, R.drawable.girl_2_dark, R.drawable.girl_3_dark, R.drawable.girl_4_dark, R.drawable.girl_5_dark, R.drawable.girl_6_dark, R.drawable.girl_7_dark,};
    /**
     * Tag ids allowed in the primary group; every value is a valid index into the 13-entry tables.
     */
    private static final Integer[] primaryIndexes = {0, 1, 10, 2, 11, 12, 3};
    /**
     * Tag ids allowed in the secondary group; its 8 entries differ from the primary list, for
     * example 7, 8 and 9 appear only here.
     */
    private static final Integer[] secondaryIndexes = {0, 1, 7, 8, 9, 6, 2, 10};
    /**
     * Seven badge drawables; the B table below holds eight and shares only its first entry with
     * this one.
     */
    private static final Integer[] badgeIconsA = {R.drawable.badge_level_0, R.drawable.badge_level_1, R.drawable.badge_level_2, R.drawable.badge_level_3, R.drawable.badge_level_4, R.drawable.badge_level_5, R.drawable.badge_level_6
    };
    private static final Integer[] badgeIconsB = {R.drawable.badge_level_0, R.drawable.badge_level_8, R.drawable.badge_level_9, R.drawable.item_badge_royal, R.drawable.item_badge_dragon, R.drawable.item_badge_vip, R.drawable.item_badge_npc, R.drawable.item_badge_pet
    };

    private TagConfig() {
    }

    public final Integer[] getPrimaryIcons() {
        return primaryIcons;
    }

    public final Integer[] getSecondaryIndexes() {
        return secondaryIndexes;
    }

    public final Integer[] getBadgeIconsB() {
        return badgeIconsB;
    }

    public final Integer[] getPrimaryIndexes() {
        return primaryIndexes;
    }

    public final Integer[] getBadgeIconsA() {
        return badgeIconsA;
    }

    public final String[] getTagNames() {
        return tagNames;
    }

    public final Integer[] getSecondaryIcons() {
        return secondaryIcons;
    }

    /**
     * Negative ids are rejected first; otherwise only the list chosen by the flag is searched, so
     * hasTag(10, false) is true while hasTag(10, true) is false.
     */
    public final boolean hasTag(int id, boolean secondary) {
        if (id < 0) {
            return false;
        }
        return (secondary && ArraysKt.contains(secondaryIndexes, id)) ||
               (!secondary && ArraysKt.contains(primaryIndexes, id));
    }
}
