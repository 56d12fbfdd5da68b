package app.purchase

import com.zendator.framework.data.pay.PayResultBean

/**
 * The pay screen as its presenter reaches it. The presenter calls the show/dismiss names; the
 * screens implement the names beside them, each of which the default hands on to.
 */
interface PaySelectMethodView {

    /** The payment went through; count is the days or uses it brought. */
    fun showPaySuccess(count: Int, payResultBean: PayResultBean) = onPayResult(count, payResultBean)

    fun onPayResult(payType: Int, payResultBean: PayResultBean)

    /** The result could not be had: the screen closes unless it is still in front. */
    fun dismissPayDialog() = onPayFinishCheck()

    fun onPayFinishCheck() = finishIfIdle()

    fun finishIfIdle() {}

    /** A payment failed or stayed unpaid. */
    fun showFeaturePayFailed() = showPayWindow()

    fun showPayWindow() = onFailed()

    fun onFailed() {}

    /** No order number came back to query. */
    fun showOrderMissing() = onError()

    fun onError() {}
}
