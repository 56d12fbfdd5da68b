/*
 * Face-detect messages (type 5) carry no fields: packData yields only the type key and parseData
 * ignores the payload.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject

/**
 * FaceDetect自定义消息
 */
class FaceDetectCustomAttachment : CustomAttachment(FACE_DETECT) {

    override fun packData(): JsonObject {
        return JsonObject()
    }

    override fun parseData(data: JsonObject) {
    }
}
