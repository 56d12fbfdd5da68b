/*
 * Abstract base for media items, holding path, size, optional dimensions, format, update time and
 * selection index, with store ids and content Uri set after construction.
 */
package com.zendator.galnoto.media.beans

import android.net.Uri
import com.zendator.shared.data.proguard.NotProguard

abstract class AbsMedia(

    var path: String,

    var length: Long,

    var width: Int?,

    var height: Int?,

    var format: String,

    var updateAt: Long,

    var selectIndex: Int?,

) : NotProguard {

    var mediaId: Long? = null
    var bucketId: Long? = null
    var contentUri: Uri? = null

    constructor() : this("", 0, null, null, "", 0, null)

}
