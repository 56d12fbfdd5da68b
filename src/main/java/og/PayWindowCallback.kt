package og

/** How a black VIP payment that [PayDialogShower.showPayWindow] opened ended. */
interface PayWindowCallback {
    fun onPayFinished()

    fun onPaySucceeded()

    fun onPayFailed(errorCode: Int, errorMsg: String)

    fun onPayCancelled()
}
