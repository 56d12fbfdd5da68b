package com.zendator.galnoto.tools.image;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * Plain holder implementing NotProguard, with capitalised field names used as-is. Getters and
 * setters add no checks, so any value may be null.
 */
public class OssImageInfo implements NotProguard {
    public static final int $stable = 8;
    private StringValue FileSize;
    private StringValue Format;
    private StringValue ImageHeight;
    private StringValue ImageWidth;
    /**
     * RGB is a plain String, while the other fields are StringValue wrappers.
     */
    private String RGB;

    public final StringValue getFileSize() {
        return this.FileSize;
    }

    public final void setFileSize(StringValue stringValue) {
        this.FileSize = stringValue;
    }

    public final StringValue getFormat() {
        return this.Format;
    }

    public final void setFormat(StringValue stringValue) {
        this.Format = stringValue;
    }

    public final StringValue getImageHeight() {
        return this.ImageHeight;
    }

    public final void setImageHeight(StringValue stringValue) {
        this.ImageHeight = stringValue;
    }

    public final StringValue getImageWidth() {
        return this.ImageWidth;
    }

    public final void setImageWidth(StringValue stringValue) {
        this.ImageWidth = stringValue;
    }

    public final String getRGB() {
        return this.RGB;
    }

    public final void setRGB(String str) {
        this.RGB = str;
    }
}
