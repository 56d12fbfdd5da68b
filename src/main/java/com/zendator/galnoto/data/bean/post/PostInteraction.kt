/*
 * Holds one interaction record on a post. The fields are nullable except uid. type, match,
 * isFriend, notiType, thanksed, likeAt and thxAt are var, so they can be updated after the record
 * is built.
 */
package com.zendator.galnoto.data.bean.post

import com.zendator.shared.data.proguard.NotProguard

data class PostInteraction(
    val pid: String?,
    val avatar: String?,
    val name: String?,
    var type: Int?,
    val text: String?,
    val image: String?,
    val gender: Int?,

    /**
     * 匹配值
     */
    var match: Int?,
    val uid: String,

    /**
     * 是否有聊天
     */
    val isChat: Boolean?,

    /**
     * 需要认证
     */
    val needCertify: Boolean?,

    /**
     * 相遇成功时间
     */
    val matchAt: Long?,

    /**
     * 是否已经添加成好友
     */
    var isFriend: Boolean?,

    var notiType: Int?,

    var thanksed: Boolean?,

    /**
     * 喜欢的时间
     */
    var likeAt: Long?,

    /**
     * 感谢的时间
     */
    var thxAt: Long?
) : NotProguard {
    /**
     * Sets every field to null except uid, which becomes an empty string, giving a no-argument
     * instance.
     */
    constructor() : this(
        null, null, null, null, null, null, null, null, "", null, null, null,
        null, null, null, null, null
    )
}
