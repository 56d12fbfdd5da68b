/*
 * Immutable holder for a list of MyPostLikeProfile entries together with a nullable timeLine
 * value, a ninIds array, an isEnd flag and a likedUserNum count. Each field is set once in the
 * constructor and is only read back through the getters.
 */
package com.zendator.galnoto.bean.post;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class MyPostLikeProfileList implements NotProguard {
    public static final int $stable = 8;

    @Nullable
    private final List<MyPostLikeProfile> data;

    @Nullable
    private final Long timeLine;

    @Nullable
    private final String[] ninIds;

    private final boolean isEnd;

    private final int likedUserNum;

    public MyPostLikeProfileList(@Nullable final List<MyPostLikeProfile> data, @Nullable final Long timeLine, @Nullable final String[] ninIds, final boolean isEnd, final int likedUserNum) {
        this.data = data;
        this.timeLine = timeLine;
        this.ninIds = ninIds;
        this.isEnd = isEnd;
        this.likedUserNum = likedUserNum;
    }

    @Nullable
    public final List<MyPostLikeProfile> getData() {
        return this.data;
    }

    public final int getLikedUserNum() {
        return this.likedUserNum;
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
     * The no-argument constructor leaves data, timeLine and ninIds null, isEnd false and
     * likedUserNum 0, so callers must null-check the three reference getters.
     */
    public MyPostLikeProfileList() {
        this(null, null, null, false,0);
    }
}
