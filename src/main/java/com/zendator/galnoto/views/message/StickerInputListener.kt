package com.zendator.galnoto.views.message

/**
 * What the chat input's sticker panel reports to the chat screen: emoji typed or the emoji
 * button pressed, a sticker picked (by url, with its panel, size and image type, or by the
 * system sticker's path), a favorite sticker sent, and the send button.
 */
interface StickerInputListener {
    fun onEmojiButtonClicked()

    fun onEmojiSelected(emoji: String)

    fun onStickerSelected(
        panel: AbsInputStickerPanelItem.InputStickerPanel,
        url: String,
        width: Int,
        height: Int,
        type: String
    )

    fun onStickerSelected(url: String)

    fun onPackageStickerClick(stickerId: String)

    fun onNetStickerClick(
        panel: AbsInputStickerPanelItem.InputStickerPanel,
        url: String,
        width: Int,
        height: Int,
        imageType: String
    )

    fun onSend()
}
