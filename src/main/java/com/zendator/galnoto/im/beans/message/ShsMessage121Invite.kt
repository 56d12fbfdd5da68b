/*
 * A 1v1 invite message with content type fixed at 16. It carries a title, a target message and a
 * target uid, plus an optional action, avatar and gender that are set after construction.
 */
package com.zendator.galnoto.im.beans.message

import com.zendator.shared.data.proguard.NotProguard

class ShsMessage121Invite(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,
    val title: String,
    val targetMessage: String,
    val targetUid: String
) : ShsMessage(
    uuid, sid, sessionId, sessionType, fromId, toId, direct, 16 /* content type: 1v1 invite */, scene
), NotProguard {

    var action: String? = null
    var targetAvatar: String? = null
    var targetGender: Int? = null
}
