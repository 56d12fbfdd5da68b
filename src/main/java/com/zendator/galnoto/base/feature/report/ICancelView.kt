/*
 * Lets a view receive cancel results by forwarding each default callback to the CancelViewProxy
 * from getCancelProxy().
 */
package com.zendator.galnoto.base.feature.report

interface ICancelView {
    fun onCancelFailure(code: Int, message: String, params: CancelMatchParams) {
        getCancelProxy().onCancelFailure(code, message, params)
    }

    fun onCancelSuccess(params: CancelMatchParams, feedback: Boolean) {
        getCancelProxy().onCancelSuccess(params, feedback)
    }

    abstract class CancelViewProxy {
        abstract fun onCancelSuccess(params: CancelMatchParams, feedback: Boolean)
        abstract fun onCancelFailure(code: Int, message: String, params: CancelMatchParams)

        /**
         * The interface has no forwarding default for this one, so callers must reach it through
         * the proxy.
         */
        abstract fun onCancelConfirm(feedback: Boolean, params: CancelMatchParams)
    }

    fun getCancelProxy(): CancelViewProxy
}
