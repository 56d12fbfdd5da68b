package com.zendator.galnoto.message.beans

import com.zendator.library.Utils.proguard.NotProguard

/**
 * 热门表情: the grid shows the thumb, and sending uses the origin gif with its size.
 */
class HotStickerBean : NotProguard {
    var thumb: StickerImage = StickerImage()
    var origin: StickerImage = StickerImage()

    class StickerImage : NotProguard {
        var gif: String = ""
        var w: Int = 0
        var h: Int = 0
    }
}
