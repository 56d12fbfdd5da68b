/*
 * Holds the state of a post detail screen and issues its two network calls. setIntent copies the
 * post, the starting image index, the entry source and several display flags out of the launching
 * Intent, and uses a fixed default whenever an extra is absent. The fields keep their initial
 * values until setIntent runs, so it has to be called before they are read. loadPostNet and
 * deletePostNet each send one request tagged with the model's httpTag and hand the result straight
 * to the caller's callback.
 */
package com.zendator.galnoto.post.model

import android.content.Intent
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import feed.http.DeletePostRequest
import feed.http.PostsByPidsRequest

open class PostDetailModel : BaseMvpModel() {
    var postInfoBean: PostInfoBean? = null

    /**
     * 图片下标
     */
    var postImageIndexDefault: Int = 0

    var isFromMessage: Boolean = false

    /**
     * 评论来源
     */
    var postCommentSource: String = "动态页"

    var isForeverFriend: Boolean = false

    var messageId: String? = null

    /**
     * Both values stay -1 when the Intent lacks the matching extra, so -1 means the type was not
     * supplied.
     */
    var superType : Int = -1
    var regardType : Int = -1

    var banProfileMessage : String? = null

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        postInfoBean =
            intent.getParcelableExtra("post_info")
        postImageIndexDefault = intent.getIntExtra("view_pager_index", 0)
        isFromMessage = intent.getBooleanExtra("post_detail_from_message", false)
        isForeverFriend = intent.getBooleanExtra("is_forever_friend", false)
        // getStringExtra returns null for a missing extra, so the fallback keeps the same default
        // as the field initializer.
        postCommentSource =
            intent.getStringExtra("post_comment_source")
                ?: "动态页"
        messageId = intent.getStringExtra("message_id")

        superType = intent.getIntExtra("show_super_type", -1)
        regardType = intent.getIntExtra("show_regard_type", -1)

        banProfileMessage = intent.getStringExtra("ban_profile_message")
    }

    fun loadPostNet(pid: String, uid: String, listener: HttpCallback<Any?>) {
        // The single pid is wrapped in a one-element list because the request takes a list of
        // pids.
        PostsByPidsRequest(httpTag, uid, mutableListOf(pid)).send(listener)
    }

    fun deletePostNet(pid: String, listener: HttpCallback<Any?>) {
        DeletePostRequest(httpTag, pid).send(listener)
    }

}
