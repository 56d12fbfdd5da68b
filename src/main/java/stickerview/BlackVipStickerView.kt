package stickerview

/**
 * The black-VIP sticker page as its presenter drives it: the purchase offer when a sticker needs
 * the privilege, closing once the choice is saved, and the preview of the chosen sticker index.
 */
interface BlackVipStickerView {
    fun openPurchase()

    fun closePage()

    fun showSticker(i: Int)
}
