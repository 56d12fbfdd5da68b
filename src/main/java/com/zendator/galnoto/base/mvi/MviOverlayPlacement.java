package com.zendator.galnoto.base.mvi;

public enum MviOverlayPlacement {

    /**
     * 底部弹出。
     */
    Bottom,

    Important;

    /**
     * Built from values(), so entries follow declaration order: Bottom, then Important.
     */
    private static final yy.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static yy.a_2 getEntries() {
        return $ENTRIES;
    }

}
