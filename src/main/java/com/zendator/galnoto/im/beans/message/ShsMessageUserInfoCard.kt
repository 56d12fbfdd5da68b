package com.zendator.galnoto.im.beans.message

import com.zendator.shared.data.proguard.NotProguard

/**
 * Content type is always 23; one message carries one user info card.
 */
class ShsMessageUserInfoCard(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,

    val userInfoCard: UserInfoCardBean
) : ShsMessage(
    uuid,
    sid,
    sessionId,
    sessionType,
    fromId,
    toId,
    direct,
    23, // content type: user info card
    scene
), NotProguard {

    /** True on the first card of a multi-card message, which shows the time head. */
    var first: Boolean = false
}
