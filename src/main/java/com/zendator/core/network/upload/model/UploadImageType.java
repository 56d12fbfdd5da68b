package com.zendator.core.network.upload.model;

import kotlin.enums.a_2;

public enum UploadImageType {
    FACE("face"),
    VERIFY("verify"),
    POST("post"),
    PHOTO("photo"),
    FEED_BACK("feedback"),
    POST_VIDEO("postVideo"),
    REPORT("report"),
    AUDIO("audio"),
    GROUP("grouping");

    private static final yy.a_2 ENTRIES = a_2.a(values());
    /**
     * Send this to the server, not name(). FEED_BACK becomes "feedback", POST_VIDEO becomes
     * "postVideo" and GROUP becomes "grouping".
     */
    private final String wireValue;

    UploadImageType(String wireValue) {
        this.wireValue = wireValue;
    }

    public static yy.a_2 getEntries() {
        return ENTRIES;
    }

    public final String getWireValue() {
        return this.wireValue;
    }
}
