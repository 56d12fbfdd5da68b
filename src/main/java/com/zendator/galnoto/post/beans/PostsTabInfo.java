package com.zendator.galnoto.post.beans;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * One tab of a user's posts: a theme with its post count; the "all" tab counts every post.
 */
public class PostsTabInfo implements NotProguard {
    private String theme;
    private int count;
    private boolean isAll;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isAll() {
        return isAll;
    }
}
