package com.zendator.galnoto.data.bean.post

import com.zendator.shared.data.proguard.NotProguard

/**
 * uid defaults to an empty string rather than null. match, isFriend, notiType and thanksed are
 * var, so they can change after construction.
 */
data class MyPostLikeProfile(
    val uid: String = "", //id
    val avatar: String? = null, //头像
    val name: String? = null, //名字
    val age: Int? = null, // 年龄
    val occupation: String? = null,
    val employer: String? = null, //雇主
    val education: String? = null, // 教育程度
    val gender: Int? = null, //性别
    var match: Int? = null, // 匹配
    val isChat: Boolean? = null,// 是否在聊天
    val needCertify: Boolean? = null,//是否需要审核
    val matchAt: Long? = null,// 匹配时间
    var isFriend: Boolean? = null,//isFriend字段: 是否好友
    var notiType: Int? = null,//notiType字段: 消息通知
    var thanksed: Boolean? = null // 是否感谢
) : NotProguard
