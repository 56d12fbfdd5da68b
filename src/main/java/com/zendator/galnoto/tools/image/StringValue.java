package com.zendator.galnoto.tools.image;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * One field of an OSS image-info answer, which wraps each value as {"value": "..."}.
 */
public class StringValue implements NotProguard {
    private String value;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
