/*
 * A 1v1 action message carrying an action string and a target uid; it passes an empty serverSid
 * and fixes the content type to 17.
 */
package com.zendator.galnoto.im.beans.message

import com.zendator.shared.data.proguard.NotProguard

class ShsMessage121Action(
    uuid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,

    val action: String,
    val targetUid: String
) : ShsMessage(
    uuid,
    "",
    sessionId,
    sessionType,
    fromId,
    toId,
    direct,
    17, // content type: 1v1 action
    scene
), NotProguard {
}
