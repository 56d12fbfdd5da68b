/*
 * Mutable folder entry holding its directory, cover image path, name, media list and selection
 * count, deriving the name from the directory and flagging when selection starts or empties.
 */
package com.zendator.galnoto.media.beans

import com.zendator.shared.data.proguard.NotProguard

class ImageFolder(
    dir: String?,
    firstImagePath: String?,
    name: String? = null,
    mediaList: ArrayList<AbsMedia>,
    selectCount: Int,
    selectChanged: Boolean
) : NotProguard {

    //设置目录时，取路径最后一段作为名称
    var dir: String? = dir
        set(value) {
            field = value

            // Runs only on assignments after construction, so a constructor name is kept; later
            // "/sdcard/DCIM" gives lastIndexOf 7 and name "DCIM", while a value without a slash
            // stays whole.
            if(value == null) return

            val lastIndexOf = value.lastIndexOf("/")
            if(lastIndexOf < value.length){
                name = value.substring(lastIndexOf + 1)
            }else{
                name = value.substring(lastIndexOf)
            }
        }
    var firstImagePath: String? = firstImagePath
    var name: String? = name
    var mediaList: ArrayList<AbsMedia> = mediaList

    var selectCount: Int = selectCount
        set(value) {
            // Flags only when the count moves from or to zero, e.g. 0→2 or 3→0 but not 2→3;
            // nothing here resets the flag.
            if(field == 0 || value == 0) selectChanged = true
            field = value
        }

    var selectChanged: Boolean = selectChanged

    constructor() : this(null, null, null, ArrayList(), 0, false)
}
