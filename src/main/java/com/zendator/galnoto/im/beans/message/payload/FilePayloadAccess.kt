/*
 * Builds a file payload from a message attachment, only for audio attachments, converting the
 * duration from seconds, and checks whether that payload's file exists on local disk.
 */
package com.zendator.galnoto.im.beans.message.payload

import com.zendator.galnoto.im.beans.message.ShsMessageAttach
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 扩展属性：创建文件载荷模型。
 *
 * 仅对音频附件有效。
 */
val ShsMessageAttach.filePayload: FilePayload?
    get() = when (this) {
        is ShsMessageAudio -> FilePayload.Audio(
            attachStatus = attachStatus,
            url = url,
            file = audioFile,
            duration = duration.toDuration(DurationUnit.SECONDS),
            toText = toText,
            toTextStatus = toTextStatus,
        )

        else -> null
    }

/**
 * 扩展属性：该附件文件在本地存在。
 */
val ShsMessageAttach.fileExists: Boolean
    get() {
        val payload = filePayload
        // False for non-audio attachments and when the payload has no file.
        return payload != null && payload.file?.exists() == true
    }
