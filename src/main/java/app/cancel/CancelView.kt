/*
 * Turns cancel outcomes into CancelListener events: the default methods forward errors and cancel
 * starts to cancelListener. The shown defaults never call onCancelResult.
 */
package app.cancel

import com.zendator.galnoto.base.feature.report.CancelMatchParams

interface CancelView {
    val cancelListener: CancelListener

    fun showError(code: Int, message: String, params: CancelMatchParams) {
        cancelListener.onErrorResult(code, message, params)
    }

    fun showCancelling(params: CancelMatchParams, withFeedback: Boolean) {
        cancelListener.onCancelStarted(params, withFeedback)
    }

    abstract class CancelListener {
        abstract fun onCancelResult(success: Boolean, params: CancelMatchParams)

        abstract fun onErrorResult(code: Int, message: String, params: CancelMatchParams)

        abstract fun onCancelStarted(params: CancelMatchParams, withFeedback: Boolean)
    }
}
