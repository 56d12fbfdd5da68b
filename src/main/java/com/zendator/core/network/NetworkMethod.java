package com.zendator.core.network;

public enum NetworkMethod {
    GET_JSON,
    POST_JSON,
    POST_SSE;

    /**
     * Built once when the class loads, from values() in declaration order.
     */
    private static final yy.a_2 ENTRIES = kotlin.enums.a_2.a(values());

    public static yy.a_2 getEntries() {
        return ENTRIES;
    }
}
