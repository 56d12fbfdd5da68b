/*
 * Holds one immutable result of liked-by profiles: a nullable list of MyPostLikeProfile entries, a
 * nullable Long, a nullable String array, an end flag and an int count. All are set once by the
 * constructor and only read back through getters.
 */
package com.zendator.galnoto.data.bean.post;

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
    private final String ninIds[];
    private final boolean isEnd;
    private final int likedUserNum;

    public MyPostLikeProfileList(@Nullable List<MyPostLikeProfile> data,
                                 @Nullable Long timeLine,
                                 @Nullable String[] ninIds,
                                 boolean isEnd,
                                 int likedUserNum) {
        this.data = data;
        this.timeLine = timeLine;
        this.ninIds = ninIds;
        this.isEnd = isEnd;
        this.likedUserNum = likedUserNum;
    }

    /**
     * Delegates to the full constructor, so every reference field is null, isEnd is false and
     * likedUserNum is 0; callers must handle those nulls.
     */
    public MyPostLikeProfileList() {
        this(null, null, null, false,0);
    }

    @Nullable
    public final List<MyPostLikeProfile> getData() {
        return data;
    }

    public final int getLikedUserNum() {
        return likedUserNum;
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
