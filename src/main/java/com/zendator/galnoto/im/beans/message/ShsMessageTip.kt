package com.zendator.galnoto.im.beans.message

/**
 * 提示消息: a local line in the chat (direct 2), content type 50. The colour string is the part of
 * the content drawn in colorStringColor, clickable when enableColorStringClick; action tells the
 * click apart, showType picks the bubble (0 plain, 1 and 2 other tip rows, 3 the warning card).
 */
class ShsMessageTip(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, 50 /* content type: tip */, 0) {

    var action: String? = null

    var showType: Int = 0

    var colorString: String = ""

    var colorStringColor: Int = 0

    var isEnableColorStringClick: Boolean = false

    var isColorStringUnderLine: Boolean = false

    var bottomClickString: String? = null

    var startDrawableId: Int = 0

    /** The user whom the dirty-word warning's report link reports (showType 3). */
    var reportTargetUid: String? = null
}
