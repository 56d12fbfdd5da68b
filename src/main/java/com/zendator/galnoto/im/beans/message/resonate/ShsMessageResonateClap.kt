/*
 * A clap message. It always passes -1 as state, 110 in the slot after state and 0 as direction to
 * ShsMessage, then holds mutable display fields that are filled after construction. setSignal
 * copies the user uid, the clap comment and the signal's question, words, image, w, h and type
 * from a MessageSignalBean. author, album, title, background, cover, hobbyId and hobbyTime are
 * never set by it.
 */
package com.zendator.galnoto.im.beans.message.resonate

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.beans.MessageSignalBean

class ShsMessageResonateClap(uuid: String,
                             sid: String,
                             sessionId: String,
                             chatType: Int,
                             fromId: String,
                             toId: String
) : ShsMessage(uuid, sid, sessionId, chatType,
    fromId, toId, -1, 110, 0) {

    var uid: String? = null
    var comment: String? = null
    var question: String? = null
    var author: String? = null
    var album: String? = null
    var title: String? = null
    var words: String? = null
    var image: String? = null
    /**
     * w and h start at 0 and stay 0 until setSignal runs or a caller assigns them.
     */
    var w = 0
    var h = 0
    var type: String? = null
    var background: String? = null
    var cover: String? = null
    var hobbyId:Long = 0
    var hobbyTime: String? = null

    /**
     * Each call overwrites the eight copied fields with the bean's current values. Fields it does
     * not copy keep whatever they held before, so hobbyId stays 0 unless set elsewhere.
     */
    fun setSignal(messageSignalBean: MessageSignalBean) {
        uid = messageSignalBean.user.uid
        comment = messageSignalBean.clap.comment
        question = messageSignalBean.signal.question
        words = messageSignalBean.signal.words
        image = messageSignalBean.signal.image
        w = messageSignalBean.signal.w
        h = messageSignalBean.signal.h
        type = messageSignalBean.signal.type
    }
}
