package com.zendator.galnoto.post.beans;

import com.zendator.framework.data.post.PostInfoBean;

import java.util.List;

/**
 * The payload of the "post_delete_item" event: the deleted post and the user's post tabs that
 * the server returned after the delete (empty when no post is left).
 */
public class PostDeleteEventBean {
    private final PostInfoBean deletePost;
    private final List<PostsTabInfo> attachments;

    public PostDeleteEventBean(PostInfoBean deletePost, List<PostsTabInfo> attachments) {
        this.deletePost = deletePost;
        this.attachments = attachments;
    }

    public PostInfoBean getDeletePost() {
        return deletePost;
    }

    public List<PostsTabInfo> getAttachments() {
        return attachments;
    }
}
