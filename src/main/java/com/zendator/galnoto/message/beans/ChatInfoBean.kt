package com.zendator.galnoto.message.beans

import com.zendator.shared.data.message.DalviVelBean
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.shared.data.proguard.NotProguard

/// 聊天信息
data class ChatInfoBean(
    val session: ChatInfoSessionBean,
    val user: ChatInfoUserBean,
    val signal: MessageSignalBean?,
    val switchAns: Int?,
    val pelreVoInvite: Int?,
    val groupId: String?,
    val teamId: String?,
    val activityTags: Array<String>?,
    val members: Array<SessionTeamMember>?,
    val restrict: Int?,
    var dalviVel: DalviVelBean?
): NotProguard {
    /**
     * Empty instance with a default session and user and every other field null; dalviVel is a
     * var, so it can be set afterwards.
     */
    constructor() : this(
        ChatInfoSessionBean(),
        ChatInfoUserBean(),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )
}
