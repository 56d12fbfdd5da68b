/*
 * Mutable holder for image metadata, made of four StringValue fields and an RGB string, each with
 * a plain getter and setter. It implements NotProguard. The fields keep their capitalised names
 * exactly as declared, so any code that maps them by name has to use the same spelling. No field
 * is given a default, so each one stays null until it is set.
 */
package com.zendator.galnoto.tools.image;

import com.zendator.shared.data.proguard.NotProguard;

public class OssImageInfo implements NotProguard {
    public static final int $stable = 8;
    private StringValue FileSize;
    private StringValue Format;
    private StringValue ImageHeight;
    private StringValue ImageWidth;
    /**
     * RGB is the only field held as a raw String rather than as a StringValue.
     */
    private String RGB;

    public final StringValue getFileSize() {
        return this.FileSize;
    }

    public final void setFileSize(StringValue fileSize) {
        this.FileSize = fileSize;
    }

    public final StringValue getFormat() {
        return this.Format;
    }

    public final void setFormat(StringValue format) {
        this.Format = format;
    }

    public final StringValue getImageHeight() {
        return this.ImageHeight;
    }

    public final void setImageHeight(StringValue imageHeight) {
        this.ImageHeight = imageHeight;
    }

    public final StringValue getImageWidth() {
        return this.ImageWidth;
    }

    public final void setImageWidth(StringValue imageWidth) {
        this.ImageWidth = imageWidth;
    }

    public final String getRGB() {
        return this.RGB;
    }

    public final void setRGB(String rgb) {
        this.RGB = rgb;
    }
}
