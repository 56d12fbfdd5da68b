package com.zendator.galnoto.post.beans;

/**
 * The payload of the "post_like" and "post_comment" events: which post (pid, theme) got an emoji
 * or a comment, and when the comment was made.
 */
public class PostCommentBean {
    private String pid;
    private String theme;
    private int emoji;
    private String comment;
    private long commentAt;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getEmoji() {
        return emoji;
    }

    public void setEmoji(int emoji) {
        this.emoji = emoji;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCommentAt() {
        return commentAt;
    }

    public void setCommentAt(long commentAt) {
        this.commentAt = commentAt;
    }
}
