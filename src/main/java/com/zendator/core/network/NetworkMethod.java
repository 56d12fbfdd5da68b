/*
 * Three request methods, with getEntries returning a Kotlin EnumEntries list built once from
 * values().
 */
package com.zendator.core.network;

public enum NetworkMethod {
    GET_JSON,
    POST_JSON,
    POST_SSE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
