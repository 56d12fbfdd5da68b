package app.purchase

/**
 * What a purchase window tells its opener. The windows call one name of each pair and the openers
 * implement the other; each default hands on to the next name.
 */
interface PurchaseListener {

    fun onPaySuccess() {}

    /** The window went away, by its confirm or its cancel. */
    fun onClose() = onDismissed()

    fun onDismissed() = onDismiss()

    fun onDismiss() {}

    /** The close button was pressed. */
    fun onCancelled() = onCancel()

    fun onCancel() {}

    /** The user asked for more than the window sells: the VIP purchase. */
    fun onPayMore() = onBuyVip()

    fun onBuyVip() {}
}
