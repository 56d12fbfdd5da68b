package com.zendator.galnoto.message.beans

import com.zendator.library.Utils.proguard.NotProguard

/**
 * 系统表情包: one package of the cached "emoji" sticker list, its folder name on the sticker host
 * and the sticker file names in it.
 */
class SystemStickerBean : NotProguard {
    var packageName: String = ""
    var content: List<String> = emptyList()

    /**
     * The sticker's path, package/file, as the panel sends and previews it.
     */
    fun getStickerIdByPosition(position: Int): String = packageName + "/" + content[position]
}
