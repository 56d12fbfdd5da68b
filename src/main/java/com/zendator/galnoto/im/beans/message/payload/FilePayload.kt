/*
 * Sealed payload type for file-backed messages; Audio, its only case, adds a duration and text
 * fields to the shared url, file and status.
 */
package com.zendator.galnoto.im.beans.message.payload

import com.zendator.shared.data.proguard.NotProguard
import java.io.File
import kotlin.time.Duration

sealed class FilePayload : NotProguard {
    abstract val url: String?
    abstract val file: File?
    abstract val attachStatus: Int

    /**
     * toTextStatus defaults to 0 when the caller omits it.
     */
    data class Audio(
        override val attachStatus: Int,
        override val url: String?,
        override val file: File?,
        val duration: Duration,
        val toText: String?,
        val toTextStatus: Int = 0,
    ) : FilePayload()
}
