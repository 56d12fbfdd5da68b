/*
 * Immutable holder for a list of PostInteraction entries plus a nullable timeLine, a ninIds array
 * and an isEnd flag, set once in the constructor and read through getters. It has the same shape
 * as MyPostLikeProfileList but without the liked-user count.
 */
package com.zendator.galnoto.bean.post;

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
    private final String[] ninIds;

    private final boolean isEnd;

    public PostInteractionList(@Nullable final List<PostInteraction> data, @Nullable final Long timeLine, @Nullable final String[] ninIds, final boolean isEnd) {
        this.data = data;
        this.timeLine = timeLine;
        this.ninIds = ninIds;
        this.isEnd = isEnd;
    }

    @Nullable
    public final List<PostInteraction> getData() {
        return this.data;
    }

    @Nullable
    public final String[] getNinIds() {
        return this.ninIds;
    }

    @Nullable
    public final Long getTimeLine() {
        return this.timeLine;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    /**
     * The no-argument constructor yields null data, timeLine and ninIds with isEnd false.
     */
    public PostInteractionList() {
        this(null, null, null, false);
    }
}
