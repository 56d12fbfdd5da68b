/*
 * Upload categories, each paired with the string that getWireValue returns for use in requests.
 */
package com.zendator.core.network.upload.model;

import kotlin.enums.EnumEntriesKt;

public enum UploadImageType {
    FACE("face"),
    VERIFY("verify"),
    POST("post"),
    PHOTO("photo"),
    FEED_BACK("feedback"),
    /**
     * The wire value differs from the constant name: POST_VIDEO sends postVideo.
     */
    POST_VIDEO("postVideo"),
    REPORT("report"),
    AUDIO("audio"),
    /**
     * GROUP sends grouping, so callers need getWireValue rather than name() or toString().
     */
    GROUP("grouping");

    private static final kotlin.enums.EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String wireValue;

    /**
     * The wire string is fixed per constant at class load and cannot change.
     */
    UploadImageType(String wireValue) {
        this.wireValue = wireValue;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getWireValue() {
        return this.wireValue;
    }
}
