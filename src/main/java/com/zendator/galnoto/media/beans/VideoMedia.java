/*
 * Mutable media bean holding an id and a duration as boxed Longs. The no-argument constructor
 * leaves both null.
 */
package com.zendator.galnoto.media.beans;

import com.zendator.shared.data.proguard.NotProguard;

public final class VideoMedia extends AbsMedia implements NotProguard {
    public static final int $stable = 8;
    /**
     * Boxed so that an absent value is null rather than zero. Unboxing either field without a null
     * check throws NullPointerException.
     */
    private Long duration;
    private Long id;

    public VideoMedia(Long id, Long duration) {
        this.id = id;
        this.duration = duration;
    }

    public VideoMedia() {
        this(null, null);
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final Long getId() {
        return this.id;
    }

    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final void setId(Long id) {
        this.id = id;
    }
}
