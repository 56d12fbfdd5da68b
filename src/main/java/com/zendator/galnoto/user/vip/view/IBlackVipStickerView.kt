/*
 * Declares three view callbacks: show the purchase window, report that a sticker was set, and
 * select a sticker by index.
 */
package com.zendator.galnoto.user.vip.view

interface IBlackVipStickerView {
    fun showPurchaseBlackVipWindow()
    fun setStickerSuccess()
    fun stickerSelect(stickerIndex: Int)
}
