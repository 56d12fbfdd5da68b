package app.purchase

/**
 * What a pay window tells the screen that opened it for a paid extra (the AI helper's uses). The
 * windows call onPaySuccess and onClose; the openers implement the name that their screen uses,
 * and each default hands on to the next name, as in PurchaseListener.
 */
interface ActionCallback {

    /** The purchase went through. */
    fun onPaySuccess() = onConfirm()

    fun onConfirm() = onComplete()

    fun onComplete() = onAiHelperSelected()

    fun onAiHelperSelected() {}

    /** The window went away without a purchase. */
    fun onClose() = onCancel()

    fun onCancel() = onDismiss()

    fun onDismiss() {}
}
