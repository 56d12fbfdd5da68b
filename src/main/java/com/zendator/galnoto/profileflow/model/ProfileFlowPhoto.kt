/*
 * Describes one profile photo, held as a local file, a remote URL, or both.
 */
package com.zendator.galnoto.profileflow.model

import com.zendator.shared.data.proguard.NotProguard

data class ProfileFlowPhoto(
    val localFile: String = "",
    val fileUrl: String = "",
    val prompt: String? = null,
    val liveUrl: String? = null,
    val id: Long = 0L
) : NotProguard {
    /**
     * Returns localFile unless it is empty, and only then falls back to fileUrl, which may itself
     * be empty.
     */
    val displayPath: String
        get() = localFile.ifEmpty { fileUrl }
}
