/*
 * An audio message with content type 2. It holds a remote url, a local file, a duration and a
 * speech-to-text result, and audioFilePayload gathers these into a FilePayload.Audio.
 */
package com.zendator.galnoto.im.beans.message

import com.zendator.galnoto.im.beans.message.payload.FilePayload
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ShsMessageAudio(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,

    scene: Int,

    ) : ShsMessageAttach(
    uuid, sid, sessionId, sessionType, fromId, toId, direct, 2 /* content type: audio */, scene
) {


    var url: String? = null
    var audioFile: File? = null
    /**
     * audioFilePayload reads this as milliseconds, so 1500 becomes 1.5 seconds.
     */
    var duration: Int = 0


    var toText: String? = null
    var toTextStatus = 0


    companion object {

        const val MIN_DURATION = 1
        const val MAX_DURATION = 58
    }


    /**
     * Builds a new payload on every read, so an earlier copy does not show later field changes.
     */
    val audioFilePayload: FilePayload.Audio
        get() = FilePayload.Audio(
            attachStatus = this.attachStatus,
            url = this.url,
            file = this.audioFile,
            duration = duration.toDuration(DurationUnit.MILLISECONDS),
            toText = toText,
            toTextStatus = toTextStatus
        )

}
