/*
 * Holds one interaction on a post: the post id and cover image, the other user's id, avatar, name
 * and gender, and flags for match, chat and certification.
 */
package com.zendator.galnoto.bean.post

import com.zendator.shared.data.proguard.NotProguard

data class PostInteraction(
    val pid : String?,  // 这个贴子的id
    val avatar : String?,  // 对方头像
    val name : String?, // 对方名字
    var type : Int?, // 互动类型
    val text : String?,
    val image : String?,  // 贴子的封面图
    val gender : Int?, // 对方性别
    var match : Int?, // 是否是个match了
    val uid: String,  // 对方的userid
    val isChat: Boolean?,//是否聊天
    val needCertify: Boolean?,
    val matchAt:Long?
) : NotProguard {
    /**
     * Every field defaults to null except uid, which is non-null and so gets an empty string.
     */
    constructor() : this(null, null, null, null, null, null, null,null,"", null, null, null)
}
