/*
 * Holds one sticker option: selected and unselected drawables, a photo resource and a name.
 */
package com.zendator.galnoto.user.vip.bean

class BlackVipStickerSelectBean(val stickerId:Int,
                                val unStickerId:Int,
                                val stickerPhotoId:Int,
                                val stickerName:String)
