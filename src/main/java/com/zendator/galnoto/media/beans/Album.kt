/*
 * Data class describing one album bucket: its bucket id, display name, item count, cover path or
 * Uri, latest date and a type mask.
 */
package com.zendator.galnoto.media.beans

import android.net.Uri
import com.zendator.shared.data.proguard.NotProguard

data class Album(
    val bucketId: Long,                      //相册的bucketId，floder的id
    var name: String,                        //floder的name
    var count: Int = 0,
    var coverPath: String? = null,           //floder的第一张图片path
    var coverUri: Uri? = null,
    var latestDate: Long = 0L,
    var typeMask: Int = 0
) : NotProguard
