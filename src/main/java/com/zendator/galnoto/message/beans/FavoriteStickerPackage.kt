package com.zendator.galnoto.message.beans

import com.zendator.library.Utils.proguard.NotProguard

/**
收藏的贴纸
 */
class FavoriteStickerPackage:NotProguard{
    /**
    表情详情id
     */
    var stickerId:String?=null
}
