/*
 * Data holder for one page of friend posts: a feed id, an id list, an end flag, the posts and a
 * timeLine value. Every field starts null, and only postEnd and posts can be changed through
 * setters.
 */
package com.zendator.framework.data.post;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.List;

public final class FriendPostsBean implements NotProguard {
    private String feedId;
    private List<String> ninPids;
    /**
     * Boxed, so it may be null; callers need a null check before unboxing.
     */
    private Boolean postEnd;
    private List<PostInfoBean> posts;
    /**
     * Boxed Long, so an absent value stays null rather than zero.
     */
    private Long timeLine;

    public final String getFeedId() {
        return this.feedId;
    }

    public final List<String> getNinPids() {
        return this.ninPids;
    }

    public final Boolean getPostEnd() {
        return this.postEnd;
    }

    public final List<PostInfoBean> getPosts() {
        return this.posts;
    }

    public final Long getTimeLine() {
        return this.timeLine;
    }

    public final void setPostEnd(Boolean postEnd) {
        this.postEnd = postEnd;
    }

    public final void setPosts(List<PostInfoBean> posts) {
        this.posts = posts;
    }
}
