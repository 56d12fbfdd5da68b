/*
 * Turns an attachment into a FilePayload, and hasFileOnDisk relies on that result, so it returns
 * false for a non-audio attachment or a null file.
 */
package com.zendator.galnoto.im.beans.message.payload

import com.zendator.galnoto.im.beans.message.ShsMessageAttach
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import kotlin.time.Duration.Companion.seconds

fun ShsMessageAttach.hasFileOnDisk(): Boolean {
    return toFilePayload()?.file?.exists() == true
}

/**
 * File payload of an attachment, or null when the attachment type has none.
 */
fun ShsMessageAttach.toFilePayload(): FilePayload? {
    // The audio duration is read as seconds, so 30 becomes a 30-second Duration.
    return when (this) {
        is ShsMessageAudio -> FilePayload.Audio(
            attachStatus = attachStatus,
            url = url,
            file = audioFile,
            duration = duration.seconds,
            toText = toText,
            toTextStatus = toTextStatus
        )

        else -> null
    }
}
