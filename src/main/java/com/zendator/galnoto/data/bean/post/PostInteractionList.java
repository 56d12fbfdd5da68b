/*
 * Holds one immutable result of PostInteraction entries in the same shape as the liked-profile
 * result, minus the count: a nullable list, a nullable Long, a nullable String array and an end
 * flag, fixed at construction.
 */
package com.zendator.galnoto.data.bean.post;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class PostInteractionList implements NotProguard {
    public static final int $stable = 8;
    @Nullable
    private final List<PostInteraction> data;
    @Nullable
    private final Long timeLine;
    @Nullable
    private final String ninIds[];
    private final boolean isEnd;

    public PostInteractionList(@Nullable List<PostInteraction> data, @Nullable Long timeLine, @Nullable String[] ninIds,boolean isEnd) {
        this.data = data;
        this.timeLine = timeLine;
        this.ninIds = ninIds;
        this.isEnd = isEnd;
    }

    /**
     * An instance built this way returns null from all three reference getters and false from
     * isEnd.
     */
    public PostInteractionList() {
        this(null,null,null,false);
    }

    @Nullable
    public final List<PostInteraction> getData() {
        return data;
    }

    @Nullable
    public final String[] getNinIds() {
        return ninIds;
    }

    @Nullable
    public final Long getTimeLine() {
        return timeLine;
    }

    public final boolean isEnd() {
        return isEnd;
    }
}
