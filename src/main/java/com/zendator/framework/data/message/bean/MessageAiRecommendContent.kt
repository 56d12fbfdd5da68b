package com.zendator.framework.data.message.bean

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.PhotoPromptInfoBean

/**
 * 消息中的 AI 推荐内容
 */
data class MessageAiRecommendContent(
    val uid: String = "",
    val name: String = "",
    val photo: List<String>? = null,
    val photoInfo: List<PhotoPromptInfoBean>? = null,
    val education: String = "",
    val employer: String? = null,
    val occupation: String? = null,
    val age: Int = 0,
    val gender: Int = 1,
    var matchmakingId:String?=null,
    var matchmakingState:Int?=null,
    var messageId: String? = null,
) : NotProguard
