/*
 * Holds a message with own and target activity strings; unlike its siblings it takes no status or
 * flag from the caller.
 */
package com.zendator.galnoto.im.beans.message.team

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Status is fixed to -1, the next value to 117, and flag to 0.
 */
class ShsMessageTeamMatch(
    uuid: String, sid: String, sessionId: String, time: Int, fromId: String, toId: String,
    ownActivity: String, targetActivity: String
): ShsMessage(
    uuid, sid, sessionId, time, fromId, toId,
    -1, 117,
    0
) {
    var ownActivity = ownActivity
    var targetActivity = targetActivity
}
