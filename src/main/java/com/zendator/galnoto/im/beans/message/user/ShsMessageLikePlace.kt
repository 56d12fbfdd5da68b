package com.zendator.galnoto.im.beans.message.user

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Type 19 is fixed. All four extra fields are required and read-only after construction.
 */
class ShsMessageLikePlace(
    uuid: String, sid: String, sessionId: String, time: Int, fromId: String, toId: String,
    status: Int, flag: Int, comment: String, name: String, remark: String, poiId: String
): ShsMessage(uuid, sid, sessionId, time, fromId, toId, status, 19, flag) {
    /**
     * Private properties get no JVM getters, so these functions do not clash with generated ones.
     */
    fun getComment() = comment

    fun getName() = name

    fun getPoiId() = poiId

    fun getRemark() = remark

    private val comment: String = comment
    private val name: String = name
    private val remark: String = remark
    private val poiId: String = poiId
}
