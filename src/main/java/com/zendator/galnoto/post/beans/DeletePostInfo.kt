/*
 * Holds a post picked for deletion together with its optional attachment list, and exposes both
 * through plain getters.
 */
package com.zendator.galnoto.post.beans

import com.zendator.framework.data.post.PostInfoBean

class DeletePostInfo(private val deletePost: PostInfoBean, private val attachments: List<Any>?) {
    fun getDeletePost(): PostInfoBean = deletePost
    fun getAttachments(): List<Any>? = attachments
}
