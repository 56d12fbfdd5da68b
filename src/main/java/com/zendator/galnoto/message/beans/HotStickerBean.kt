package com.zendator.galnoto.message.beans

/**
 * 热门表情：列表显示 thumb，发送用 origin 的 gif 和宽高。
 */
class HotStickerBean {
    var thumb: Image = Image()
    var origin: Image = Image()

    class Image {
        var gif: String = ""
        var w: Int = 0
        var h: Int = 0
    }
}
