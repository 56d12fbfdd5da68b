/*
 * Carries mutable session state for a message fixed at status -1, constant 100 and flag 0: a
 * question-answer simplification marker set only after construction, plus five annotated fields
 * seeded by the constructor.
 */
package com.zendator.galnoto.im.beans.message.match

import app.core.TrackedView
import chat.scope.CustomMessage
import com.zendator.galnoto.im.beans.message.ShsMessage

class ShsMessageMatch : ShsMessage, CustomMessage {

    /** 标记当前会话是否为简化问答会话 */
    var qaSimplificationSession: Boolean = false

    /**
     * These five defaults match the constructor's defaults, so leaving an argument out gives the
     * same value either way, and any field can still be changed later.
     */
    @TrackedView var superStatus             = 0
    @TrackedView var isIgnoreAgree           = false
    @TrackedView var isInactivated           = false
    @TrackedView var inactivatedProgress     = 0
    @TrackedView var isRemind                = false

    /**
     * Named defaults let callers set any subset of the five state fields; status and flag cannot
     * be chosen here.
     */
    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        superStatus: Int = 0,
        isIgnoreAgree: Boolean = false,
        isInactivated: Boolean = false,
        inactivatedProgress: Int = 0,
        isRemind: Boolean = false,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 100, 0) {
        this.superStatus         = superStatus
        this.isIgnoreAgree       = isIgnoreAgree
        this.isInactivated       = isInactivated
        this.inactivatedProgress = inactivatedProgress
        this.isRemind            = isRemind
    }
}
