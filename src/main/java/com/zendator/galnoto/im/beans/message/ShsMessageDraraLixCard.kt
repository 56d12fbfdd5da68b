/*
 * A chat message that carries an AI matchmaking card bean. It fixes the content type to 25 and
 * otherwise uses the base message fields unchanged.
 */
package com.zendator.galnoto.im.beans.message

import com.zendator.shared.data.proguard.NotProguard

class ShsMessageDraraLixCard(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,

    val draraLixCard: DraraLixCardBean
) : ShsMessage(
    uuid,
    sid,
    sessionId,
    sessionType,
    fromId,
    toId,
    direct,
    25, // content type: AI matchmaking card
    scene
), NotProguard {
}
