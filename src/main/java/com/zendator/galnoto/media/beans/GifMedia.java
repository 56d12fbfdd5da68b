/*
 * ImageMedia subtype that adds no members and is marked NotProguard.
 */
package com.zendator.galnoto.media.beans;

import com.zendator.shared.data.proguard.NotProguard;

public final class GifMedia extends ImageMedia implements NotProguard {
    public static final int $stable = 0;
}
