package app.cancel

import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.feature.report.ICancelView

/**
 * The cancel proxy (ICancelView) of a page that is a CancelView too: a confirmed cancel, its start
 * and its failure go to the page's cancel listener.
 */
fun CancelView.cancelListenerProxy(): ICancelView.CancelViewProxy = object : ICancelView.CancelViewProxy() {
    override fun onCancelConfirm(feedback: Boolean, params: CancelMatchParams) {
        cancelListener.onCancelResult(feedback, params)
    }

    override fun onCancelSuccess(params: CancelMatchParams, feedback: Boolean) {
        cancelListener.onCancelStarted(params, feedback)
    }

    override fun onCancelFailure(code: Int, message: String, params: CancelMatchParams) {
        cancelListener.onErrorResult(code, message, params)
    }
}
