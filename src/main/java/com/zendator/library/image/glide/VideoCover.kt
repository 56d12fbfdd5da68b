/*
 * Glide model for a video cover; VideoCoverModelLoader derives its cache key from these fields.
 */
package com.zendator.library.image.glide

import android.net.Uri
import com.zendator.shared.data.proguard.NotProguard

data class VideoCover(
    val uri: Uri,
    val videoId: Long?,
    val targetW: Int,
    val targetH: Int,
    val signature: String
) : NotProguard
