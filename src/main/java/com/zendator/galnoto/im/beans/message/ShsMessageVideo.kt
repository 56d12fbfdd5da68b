/*
 * Holds a video message's frame size, duration, cover and video URLs, an optional local file and a
 * pretreatment status; all are mutable and start at zero or null.
 */
package com.zendator.galnoto.im.beans.message

import java.io.File

class ShsMessageVideo : ShsMessageAttach {

    var height = 0
    var width = 0
    var duration: Long = 0

    var videoCover: String? = null                        //封面URL
    var videoFile: File? = null
    var attachPretreatmentStatus = 0
    var url: String? = null                             //视频URL
        /**
         * Passes the caller's status and flag through, but fixes the superclass argument between
         * them to the constant 13.
         */
        constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        status: Int,
        flag: Int
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, status, 13, flag)
}
