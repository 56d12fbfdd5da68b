/*
 * Holds one page of post likes: the list, a nullable timeline value and an end flag. All three are
 * set once in the constructor and only exposed through getters.
 */
package com.zendator.galnoto.data.bean.post;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.List;

public final class PostLikeListBean implements NotProguard {
    public static final int $stable = 8;

    private final List<PostLikeBean> data;
    private final boolean isEnd;

    private final Long timeline;

    /**
     * This constructor leaves data and timeline null and isEnd false, so getData can return null.
     */
    public PostLikeListBean() {
        this(null, null, false);
    }

    public PostLikeListBean(List<PostLikeBean> data, Long timeline, boolean isEnd) {
        this.data = data;
        this.timeline = timeline;
        this.isEnd = isEnd;
    }

    public final List<PostLikeBean> getData() {
        return this.data;
    }

    public final Long getTimeline() {
        return this.timeline;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }
}
